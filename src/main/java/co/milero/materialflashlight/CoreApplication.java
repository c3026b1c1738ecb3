package co.milero.materialflashlight;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.os.Build;

import data.AppPreferences;

import app.di.AppComponent;
import app.di.ApplicationInjector;

import j0.d_2;

import o4.c_2;
import o4.e_2;
import o4.f_2;
import o4.g_2;

import p4.b_2;

/**
 * Hands out the service, receiver, activity and fragment injectors; each getter returns null until
 * its field has been set.
 */
public class CoreApplication extends Application implements 
    e_2, b_2,
    g_2, f_2 {

  c_2<Service> serviceInjector;
  c_2<BroadcastReceiver> receiverInjector;
  c_2<Activity> activityInjector;
  c_2<d_2> fragmentInjector;
  
  private void initInjector() {
    ApplicationInjector component = AppComponent.builder().application(this).build();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      component.factory().inject(this);
    } else {
      component.inject(this);
    }
  } 
  
  // Injectors for services, receivers, activities and fragments
  @Override
  public o4.b_2<Service> a() {
    return serviceInjector;
  }  
  @Override public o4.b_2<BroadcastReceiver> b() {
    return receiverInjector;
  } 
  @Override public o4.b_2<Activity> c() {
    return activityInjector;
  } 
  @Override public o4.b_2<d_2> e() {
    return fragmentInjector;
  } 
  @Override public void onCreate() {
    super.onCreate();
    onStartupHook();
    // Runs inside onCreate so the injector fields are filled before any service or activity asks
    // this application for them.
    initInjector();
    new AppPreferences(this);
  }  
  private void onStartupHook() {
  }

}
