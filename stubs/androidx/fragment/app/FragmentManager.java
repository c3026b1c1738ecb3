// Stand-in for AndroidX's FragmentManager: tracks its activity's state and the fragments it hosts.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity mActivity;
    private final List<Fragment> mAdded = new ArrayList<>();
    private int mState = Fragment.CREATED;

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Searches only added fragments by container id, newest first, whereas AndroidX also checks
     * fragments that are still active, such as those on the back stack.
     */
    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (mAdded.get(i).mContainerId == id) {
                return mAdded.get(i);
            }
        }
        return null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void replace(int containerId, Fragment fragment) {
        for (Fragment old : new ArrayList<>(mAdded)) {
            if (old.mContainerId == containerId) {
                remove(old);
            }
        }
        fragment.performCreate(this, containerId, mActivity.findViewById(containerId));
        attach(fragment);
    }

    // Adds an already created fragment and brings it up to the activity's state.
    void attach(Fragment fragment) {
        mAdded.add(fragment);
        fragment.moveTo(mState);
    }

    void remove(Fragment fragment) {
        if (mAdded.remove(fragment)) {
            fragment.tearDown();
        }
    }

    void moveTo(int state) {
        mState = state;
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            fragment.moveTo(state);
        }
    }

    void destroy() {
        mState = Fragment.INITIALIZING;
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            remove(fragment);
        }
    }
}
