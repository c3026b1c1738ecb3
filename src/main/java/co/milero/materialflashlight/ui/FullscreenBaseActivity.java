/*
 * A Fragment base that runs Dagger injection on attach and, on every resume, asks isImmersiveMode
 * whether to hide or show the system bars through the host activity window's decor view.
 * Subclasses get fullscreen by overriding isImmersiveMode to return true.
 */
package co.milero.materialflashlight.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;

import dagger.android.support.AndroidSupportInjection;

public class FullscreenBaseActivity extends Fragment {

    private void showSystemUi() {
        // Zero clears every system UI visibility flag, so the status and navigation bars return.
        requireActivity().getWindow().getDecorView().setSystemUiVisibility(0);
    }

    private static boolean isKitKatOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    private void hideSystemUi() {
        // The sticky immersive and hide-navigation flags only exist from KitKat on, so older
        // devices get just fullscreen with a full-screen layout.
        int flags = isKitKatOrNewer() ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN:  View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        requireActivity().getWindow().getDecorView().setSystemUiVisibility(flags);
    }
    @Override
    public void onAttach(Context context) {

        // Runs before super.onAttach, so injected fields are set before any later lifecycle step.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    /**
     * Always false here, so onResume shows the system UI unless a subclass overrides this.
     */
    boolean isImmersiveMode() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every onResume call, so the chosen UI state is reapplied each time.
        if (isImmersiveMode()) {
            hideSystemUi();
        } else {
            showSystemUi();
        }
    }
}
