// Stand-in for dagger-android-support's AndroidSupportInjection: injects a fragment from its host.
package dagger.android.support;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class AndroidSupportInjection {
    // Uses the activity's injector if it has one, else the application's.
    public static void inject(Fragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        // Parent fragments are not searched, unlike dagger-android, which tries each enclosing
        // fragment before the activity.
        Object host = activity instanceof HasSupportFragmentInjector ? activity : activity.getApplication();
        if (!(host instanceof HasSupportFragmentInjector injectorHost)) {
            throw new IllegalArgumentException(
                    "No injector was found for " + fragment.getClass().getCanonicalName());
        }
        injectorHost.supportFragmentInjector().inject(fragment);
    }
}
