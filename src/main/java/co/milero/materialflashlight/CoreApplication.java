/*
 * Serves as the Android application object. It holds one Dagger dispatching injector each for
 * activities, support fragments, services and broadcast receivers, and hands them out through the
 * dagger.android Has*Injector interfaces. The fields are package-private and are filled through
 * CoreApplicationInjector's static setters. onCreate builds the AppComponent with this application
 * as its context, and Android runs it before any activity, service or receiver of the app is
 * created.
 */
package co.milero.materialflashlight;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.os.Build;

import data.AppPreferences;

import app.di.AppComponent;
import app.di.ApplicationInjector;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasBroadcastReceiverInjector;
import dagger.android.HasServiceInjector;

import dagger.android.support.HasSupportFragmentInjector;

public class CoreApplication extends Application implements 
    HasActivityInjector, HasSupportFragmentInjector,
    HasServiceInjector, HasBroadcastReceiverInjector {

  /**
   * Each field stays null until a setter assigns it, and the matching getter returns it as it is.
   */
  DispatchingAndroidInjector<Service> serviceInjector;
  DispatchingAndroidInjector<BroadcastReceiver> receiverInjector;
  DispatchingAndroidInjector<Activity> activityInjector;
  DispatchingAndroidInjector<Fragment> fragmentInjector;
  
  private void initInjector() {
    ApplicationInjector component = AppComponent.builder().context(this).build();
    // From Android 7.0 (API N) on, the built component's tileServiceFactory() receives the
    // application in place of a direct inject(this) call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      component.tileServiceFactory().onApplicationCreated(this);
    } else {
      component.inject(this);
    }
  } 
  
  // Injectors for services, receivers, activities and fragments
  @Override
  public AndroidInjector<Service> serviceInjector() {
    return serviceInjector;
  }  
  @Override public AndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
    return receiverInjector;
  } 
  @Override public AndroidInjector<Activity> activityInjector() {
    return activityInjector;
  } 
  @Override public AndroidInjector<Fragment> supportFragmentInjector() {
    return fragmentInjector;
  } 
  @Override public void onCreate() {
    super.onCreate();
    onStartupHook();
    initInjector();
    new AppPreferences(this);
  }  
  private void onStartupHook() {
  }

}
