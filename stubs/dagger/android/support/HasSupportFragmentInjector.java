// Stand-in for dagger-android-support's HasSupportFragmentInjector, for the AndroidX Fragment stand-in.
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {
    AndroidInjector<Fragment> supportFragmentInjector();
}
