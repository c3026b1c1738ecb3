// Stand-in for AndroidX's FragmentActivity: hosts fragments and drives their lifecycle with its own.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Extends Activity rather than ComponentActivity, so getLifecycle, ViewModel stores and the
 * back-press dispatcher are missing, unlike AndroidX.
 */
public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.moveTo(Fragment.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFragments.moveTo(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        mFragments.moveTo(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mFragments.moveTo(Fragment.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mFragments.destroy();
        super.onDestroy();
    }
}
