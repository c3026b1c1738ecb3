/*
 * Hosts either MainFragment or LightFragment in layout_container, chosen from the torch's on/off
 * state and the analytics module. While resumed, it subscribes to the router's turn-state stream
 * and chooses the fragment again on every emission, then disposes that subscription in onPause. On
 * a fresh start it also shows the first fragment and turns the light on when auto turn-on is set.
 */
package co.milero.materialflashlight.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import co.brains.materialflashlight.R;

import core.Analytics;
import core.AppRouter;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import modules.LightModule.ModuleType;

import io.reactivex.disposables.Disposable;

public class RootActivity extends AppCompatActivity implements HasSupportFragmentInjector {
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    private Disposable subscription;
    AppRouter appRouter;
    Analytics analytics;

    // Shows the screen light only when it is on and the screen module is selected
    private void showRootFragment(boolean lightRequested) {
        FullscreenBaseActivity fragment;
        // For example, light on with the camera module still shows MainFragment; only light on
        // with MODULE_SCREEN shows LightFragment.
        if (!lightRequested || analytics.getModule() != ModuleType.MODULE_SCREEN) {
            fragment = new MainFragment();
        } else {
            fragment = new LightFragment();
        }
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.layout_container);
        // The fragment is replaced only when its class differs, so repeated emissions of the same
        // state keep the fragment and do not rerun its setup.
        if (current == null || !fragment.getClass().equals(current.getClass())) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_container, fragment, fragment.getClass().getName())
                    .commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root);
        ButterKnife.bind(this);
        if (savedInstanceState == null) {
            // The fragment is chosen before turnOn, using the auto-turn-on flag as the expected
            // light state.
            showRootFragment(analytics.isAutoTurnOn());
            if (analytics.isAutoTurnOn()) {
                appRouter.turnOn();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // State changes while paused are not applied until onResume subscribes again.
        subscription.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        subscription = appRouter.observeTurnState()
                .subscribe(value -> showRootFragment((boolean) value));
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        // Dagger uses this injector for the support fragments hosted here.
        return fragmentInjector;
    }
}
