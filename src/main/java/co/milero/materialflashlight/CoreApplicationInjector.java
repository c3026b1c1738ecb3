/*
 * Lets code outside CoreApplication fill its package-private dispatching injector fields, with one
 * static setter per field. Each setter writes the given injector straight into the given instance
 * without checks, so passing null makes the matching getter return null.
 */
package co.milero.materialflashlight;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class CoreApplicationInjector {
  /**
   * The setters can run in any order, because each one touches only its own field.
   */
  public static void setActivityInjector(CoreApplication instance,
      DispatchingAndroidInjector<Activity> activityInjector) { 
      instance.activityInjector = activityInjector; }

  public static void setReceiverInjector(CoreApplication instance,
      DispatchingAndroidInjector<BroadcastReceiver> receiverInjector) { 
      instance.receiverInjector = receiverInjector; }

  public static void setFragmentInjector(CoreApplication instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
      instance.fragmentInjector = fragmentInjector; }

  public static void setServiceInjector(CoreApplication instance,
      DispatchingAndroidInjector<Service> serviceInjector) { 
      instance.serviceInjector = serviceInjector; }
}
