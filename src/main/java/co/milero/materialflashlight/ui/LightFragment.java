package co.milero.materialflashlight.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.brains.materialflashlight.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import core.Analytics;
import core.AppRouter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Full-screen light whose background grey level follows brightness broadcasts.
 */
public class LightFragment extends FullscreenBaseActivity {
  @BindView(R.id.fab) FloatingActionButton fab;
  @BindView(R.id.layout_root) View layoutRoot;

  AppRouter controller;
  Analytics analytics;

  private BroadcastReceiver brightnessReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent == null) return;
      // A missing extra means full brightness, 100.
      int brightness = intent.getIntExtra("extra_brightness_percent", 100);
      applyBrightness(brightness);
    }
  };

  private void applyBrightness(int brightness
  ) {
    // Scales a 0 to 100 percent to a 0 to 255 grey level with integer division; for example, 50
    // gives 127 and 100 gives 255.
    int color = brightness * 255 / 100;
    layoutRoot.setBackgroundColor(Color.rgb(color, color, color));
  }

  // Inflates the fragment layout
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_light, container, false);
  }

  @Override
  boolean isImmersiveMode() {
    return true;
  }

  // Stops listening for brightness changes
  @Override
  public void onPause() {
    super.onPause();
    // Unregisters the same receiver instance that onResume registers, so the two calls must stay paired.
    LocalBroadcastManager.getInstance(requireContext())
        .unregisterReceiver(brightnessReceiver);
  }

  @OnClick(R.id.fab) void onClick() {
    controller.toggle();
  }

  // Listens for brightness changes from the screen module
  @Override
  public void onResume() {
    super.onResume();
    LocalBroadcastManager.getInstance(requireContext())
        .registerReceiver(brightnessReceiver, new IntentFilter("action_screen_module"));
  }

  // Switches the light off if it is still on
  @Override
  public void onStop() {
    super.onStop();
    // The isTurnedOn guard matters because toggle on a light that is off would turn it on.
    if (controller.isTurnedOn()) {
      controller.toggle();
    }
  }

  // Binds the views and applies the keep-screen-on setting
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // fab is null until ButterKnife.bind has run.
    fab.setKeepScreenOn(analytics.keepScreenOn());
  }
}
