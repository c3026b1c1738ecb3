package co.milero.materialflashlight;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;

import j0.d_2;

import o4.c_2;

/**
 * Static setters that fill CoreApplication's package-private injector fields; each call overwrites
 * any earlier value, including with null.
 */
public final class CoreApplicationInjector {
  public static void setActivityInjector(CoreApplication instance,
      c_2<Activity> activityInjector) { 
      instance.activityInjector = activityInjector; }

  public static void setReceiverInjector(CoreApplication instance,
      c_2<BroadcastReceiver> receiverInjector) { 
      instance.receiverInjector = receiverInjector; }

  public static void setFragmentInjector(CoreApplication instance,
      c_2<d_2> fragmentInjector) {
      instance.fragmentInjector = fragmentInjector; }

  public static void setServiceInjector(CoreApplication instance,
      c_2<Service> serviceInjector) { 
      instance.serviceInjector = serviceInjector; }
}
