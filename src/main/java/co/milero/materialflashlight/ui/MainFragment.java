/*
 * Drives the main flashlight screen, turning input from the power button, two vertical seek bars,
 * the accelerometer and local "call" broadcasts into calls on the shared AppRouter torch. Each
 * mode change goes through setMode, which logs the mode to analytics and hands the torch a mode
 * built by the mode factory. onViewCreated binds the views and sets the camera flashlight module
 * and steady torch mode before it wires any listener, so the torch has a module and a mode before
 * any input arrives. updateUi reads torch.isTurnedOn() to swap drawables, animate the moon and
 * re-enable the power button after a delay. onDestroyView removes the sensor listener and any
 * timer receivers still waiting.
 */
package co.milero.materialflashlight.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.brains.materialflashlight.R;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.VerticalRangeSeekBar;

import core.Analytics;
import core.AppRouter;

import listener.ModeSelectListener;

import modes.FlashConfig;
import flash.FlashController;
import modes.LightMode.FlashMode;

import modules.LightModule.ModuleType;
import light.LightRepository;

import data.AppPreferences;
import modes.ModeStore;
import data.PhoneState;

/**
 * Main flashlight screen. It handles the power button, the strobe and timer seek bars, shake
 * toggling, and flashes for incoming calls and SMS. lightOn is the on/off flag of the power
 * button and of shake toggling.
 */
public class MainFragment extends FullscreenBaseActivity implements ModeSelectListener, SensorEventListener {
    /**
     * Filled by ButterKnife.bind in setupViews from the inflated layout by id, so these fields are
     * null until onViewCreated has run.
     */
    @BindView(R.id.seekTimer)
    VerticalRangeSeekBar seekTimer;
    @BindView(R.id.seekStrobe)
    VerticalRangeSeekBar seekStrobe;
    @BindView(R.id.imgPower)
    ImageView imgPower;
    @BindView(R.id.imgBackground)
    ImageView imgBackground;
    @BindView(R.id.imgMoon)
    ImageView imgMoon;
    @BindView(R.id.layoutMode)
    ConstraintLayout btnMore;
    @BindView(R.id.cardSetting)
    CardView cardSetting;
    @BindView(R.id.cardCamera)
    CardView cardCamera;
    /**
     * Bound to the cardSos id but used as the label that shows the current mode name, and its text
     * is passed to the mode menu.
     */
    @BindView(R.id.cardSos)
    TextView textMode;
    /**
     * Length of the moon slide in milliseconds; updateUi re-enables the power button 300 ms before
     * the slide ends, that is 700 ms after it starts.
     */
    Integer animDuration = 1000;
    /**
     * Vertical offset of the moon in pixels: on turn-on it slides from here up to 0, and on
     * turn-off it slides back down to here.
     */
    Integer moonOffset = 1150;
    private Boolean lightOn = false;
    /**
     * Wall-clock time in milliseconds of the last shake above the threshold; onSensorChanged
     * ignores samples within 1000 ms of it.
     */
    private long lastShakeTime = 0;
    SensorManager sensorManager = null;
    Analytics analytics;
    FlashController modeFactory;
    LightRepository moduleFactory;
    AppRouter torch;
    ModeStore modeStore;
    /**
     * Receivers from scheduleTimer that have not fired yet; each one removes itself when it fires,
     * and onDestroyView unregisters the rest.
     */
    private final List<BroadcastReceiver> timerReceivers = new ArrayList<>();

    // Reacts to incoming calls and SMS forwarded as local "call" broadcasts
    private BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, and any state other than the two incoming states turns
            // the torch off.
            int state = intent.getIntExtra("state", 0);
            try {
                if (state == PhoneState.INCOMING_CALL) {
                    if (AppPreferences.getBoolean("key_call")) {
                        // The mode is set before turnOn, so the torch starts with the SOS pattern
                        // and not with whatever mode was active.
                        setMode(FlashMode.MODE_SOS);
                        torch.turnOn();
                    }
                } else if (state == PhoneState.INCOMING_SMS) {
                    if (AppPreferences.getBoolean("key_sms_service")) {
                        setMode(FlashMode.MODE_TORCH);
                        // An SMS gives one short pulse in torch mode rather than a lasting light.
                        flashPulse();
                    }
                } else {
                    torch.turnOff();
                }
            } catch (Exception e) {
                // Exceptions from the preferences or the torch are printed and dropped, so a
                // failed flash does not escape onReceive.
                e.printStackTrace();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        // The shake listener and the call receiver are registered after the views are bound,
        // because both handlers touch the torch and the bound views.
        registerShakeSensor();
        this.registerCallReceiver();

        imgPower.setOnClickListener(this::onPowerClicked);
        btnMore.setOnClickListener(this::showModeDialog);
        // Only leftValue is read and isFromUser is ignored, so each bar behaves as a single-thumb
        // control.
        seekTimer.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                onTimerSeekChanged(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {
            }
        });
        seekStrobe.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                onStrobeSeekChanged(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {
            }
        });

        cardSetting.setOnClickListener(this::openSettings);
        cardCamera.setOnClickListener(this::openCamera);

        // The first draw follows torch.isTurnedOn(), not lightOn, so a torch that is already on
        // shows the on state.
        updateUi();
    }

    @Override
    public void onDestroyView() {
        // The shake listener and the timer receivers still waiting go with the view.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        for (BroadcastReceiver receiver : timerReceivers) {
            // Receivers were registered on the context, so they are unregistered on that same
            // context.
            getContext().unregisterReceiver(receiver);
        }
        timerReceivers.clear();
        super.onDestroyView();
    }

    private void setupViews(View view) {
        ButterKnife.bind(this, view);

        // Every new view starts with the camera flashlight module and a steady torch mode,
        // whatever was selected before.
        applyModule(ModuleType.MODULE_CAMERA_FLASHLIGHT);
        setMode(FlashMode.MODE_TORCH);
    }

    private void applyModule(ModuleType module) {
        analytics.setModule(module);
        torch.setModule(moduleFactory.createModule(module));
    }

    private void torchOff() {
        torch.turnOff();
    }


    /**
     * lightOn flips and the strobe bar is locked while the light is on. toggleTorch follows the
     * torch state instead, and the power button stays disabled until updateUi's delayed callback
     * enables it again about 700 ms later.
     */
    private void onPowerClicked(View v) {
        if (!lightOn) {
            lightOn = true;
            seekStrobe.setEnabled(false);
        } else {
            lightOn = false;
            seekStrobe.setEnabled(true);
        }
        imgPower.setEnabled(false);
        toggleTorch();
        updateUi();
    }

    private void showModeDialog(View v) {
        // Passes this fragment as the listener and the current label; the user's choice comes back
        // through onModeSelected.
        ModeMenuFragment fragment = ModeMenuFragment.newInstance(this, textMode.getText().toString());
        fragment.show(getParentFragmentManager(), "mode");
    }

    private void openSettings(View v) {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    private void openCamera(View v) {
        startActivity(new Intent(getActivity(), CameraActivity.class));
    }

    private void registerShakeSensor() {
        // Registered at the normal sensor rate; onSensorChanged accepts only accelerometer events.
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor acceleroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, acceleroSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void registerCallReceiver() {
        // Registered through LocalBroadcastManager, so callReceiver only gets "call" intents sent
        // inside this app process.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(callReceiver, new IntentFilter("call"));
    }

    // Zero switches back to a steady torch, any other position strobes with the chosen interval
    private void onStrobeSeekChanged(float leftValue) {
        // Only the exact stops 0, 25, 50, 75 and 100 are handled. Any other non-zero value keeps
        // the previous FlashConfig.interval but still starts the strobe. For example, 25 sets 3500 and
        // 100 sets 100, so a higher position means a shorter interval.
        if (leftValue == 0) {
            // The strobe is turned off before the mode goes back to torch, and the power button,
            // which was locked while strobing, is enabled again.
            torch.turnOff();
            imgPower.setEnabled(true);
            FlashConfig.interval = 10800;
            setMode(FlashMode.MODE_TORCH);
            textMode.setText("TORCH");
            return;
        } else if (leftValue == 25) {
            FlashConfig.interval = 3500;
        } else if (leftValue == 50) {
            FlashConfig.interval = 1500;
        } else if (leftValue == 75) {
            FlashConfig.interval = 500;
        } else if (leftValue == 100) {
            FlashConfig.interval = 100;
        }
        // Strobing starts at the chosen interval, and the power button stays locked until the bar
        // returns to zero.
        torch.turnOn();
        setMode(FlashMode.MODE_INTERVAL_STROBE);
        imgPower.setEnabled(false);
    }


    private void onTimerSeekChanged(float leftValue) {
        // 0 cancels the timer, 26–50 gives 60 s and 51–75 gives 180 s. Everything else, including
        // 25.5 and 76–100, gives 300 s. Nothing is scheduled while the light is off.
        if (leftValue == 0) {
            // Same action and request code 0 as in scheduleTimer, so this PendingIntent matches
            // the scheduled one and cancel removes that alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, new Intent("com.action"), PendingIntent.FLAG_IMMUTABLE);
            ((AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        } else if (leftValue >= 26 && leftValue <= 50) {
            // For example, a value of 40 while the torch is on schedules an alarm 60 s from now.
            if (torch.isTurnedOn()) {
                scheduleTimer(60);
            }
        } else if (leftValue >= 51 && leftValue <= 75) {
            if (torch.isTurnedOn()) {
                scheduleTimer(180);
            }
        } else {
            if (torch.isTurnedOn()) {
                scheduleTimer(300);
            }
        }
    }

    // Turns the light off after the given number of seconds
    public void scheduleTimer(int timer) {
        // Each call registers a fresh receiver that unregisters itself after its first broadcast.
        // Receivers from earlier calls are still registered, and every one of them handles the
        // same broadcast. Those still waiting are unregistered when the view is destroyed.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (torch.isTurnedOn()) {
                    // Both bars go back to zero so the controls match the light that was just
                    // turned off.
                    resetState();
                    seekStrobe.setProgress(0, 0);
                    seekTimer.setProgress(0, 0);
                }
                context.unregisterReceiver(this);
                timerReceivers.remove(this);
            }
        };
        // The alarm's "com.action" broadcast reaches this receiver through the context
        // registration.
        getContext().registerReceiver(receiver, new IntentFilter("com.action"));
        timerReceivers.add(receiver);
        // Every call uses request code 0 and the same action, so all calls share one PendingIntent
        // and a new alarm replaces the one before it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, new Intent("com.action"), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // Elapsed realtime with wakeup keeps counting through sleep and wakes the device; for
        // timer 180 the alarm fires 180 × 1000 = 180000 ms from now.
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timer * 1000, pendingIntent);
    }

    private void resetState() {
        // Clearing lightOn means the next power press or shake turns the light on again.
        seekTimer.setProgressLeft(0);
        lightOn = false;
        imgBackground.setBackgroundResource(R.drawable.ic_obj_off);
        imgMoon.setVisibility(View.GONE);
        torch.turnOff();
    }

    private void toggleTorch() {
        // Reads the torch itself, not lightOn, so each press flips whatever the torch is doing at
        // that moment.
        if (torch.isTurnedOn()) {
            torch.turnOff();
        } else {
            torch.turnOn();
        }
    }

    private void enablePowerButton() {
        imgPower.setEnabled(true);
    }

    private void onTorchOffAnimationEnd() {
        imgPower.setEnabled(true);
        imgMoon.setVisibility(View.GONE);
    }

    private void updateUi() {
        if (!torch.isTurnedOn()) {
            imgPower.setBackgroundResource(R.drawable.ic_btn_off);
            // For turn-off, the moon slides down to moonOffset, and after animDuration - 300 = 700
            // ms the power button is enabled and the moon is hidden.
            imgMoon.animate().translationY(moonOffset).setDuration(animDuration).setStartDelay(0);
            imgBackground.setBackgroundResource(R.drawable.ic_obj_off);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                this.onTorchOffAnimationEnd();
            }, animDuration - 300);
        } else {
            imgPower.setBackgroundResource(R.drawable.ic_btn_on);
            imgMoon.setVisibility(View.VISIBLE);
            // The moon is placed at the offset first, so every turn-on slide starts from the same
            // spot.
            imgMoon.setY(moonOffset);
            imgMoon.animate().translationY(0).setDuration(animDuration).setStartDelay(0);
            imgBackground.setBackgroundResource(R.drawable.ic_obj_on);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                this.enablePowerButton();
            }, animDuration - 300);
        }
    }


    // Short single flash
    private void flashPulse() {
        // The torch stays on for 50 ms before torchOff runs on the main thread.
        torch.turnOn();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> torchOff(), 50);
    }

    private void setMode(FlashMode mode) {
        analytics.setMode(mode);
        // The enum is logged to analytics, and the mode the factory builds from it is handed to
        // the torch.
        torch.setMode(modeFactory.createMode(mode));
    }

    @Override
    public void onModeSelected(int modeIndex) {
        // Any index outside 0 to 3 leaves both the mode and the label unchanged.
        switch (modeIndex) {
            case 0:
                setMode(FlashMode.MODE_TORCH);
                textMode.setText("TORCH");
                break;
            case 1:
                setMode(FlashMode.MODE_SOS);
                textMode.setText("SOS");
                break;
            case 2:
                setMode(FlashMode.MODE_INTERVAL_STROBE);
                textMode.setText("INTERVAL STROBE");
                break;
            case 3:
                setMode(FlashMode.MODE_SOUND_STROBE);
                textMode.setText("MUSIC STROBE");
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // Shake detection: toggles the light at most once per second
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long curTime = System.currentTimeMillis();
            // Samples within 1000 ms of the last accepted shake are skipped before any math is
            // done.
            if ((curTime - lastShakeTime) > 1000) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                // Magnitude minus gravity is about 0 at rest, so the device must go well past
                // gravity. For example, x = 0, y = 0, z = 20.1 gives 20.1 − 9.81 ≈ 10.29, which
                // passes 10.25.
                double acceleration = Math.sqrt(Math.pow(x, 2) +
                        Math.pow(y, 2) +
                        Math.pow(z, 2)) - SensorManager.GRAVITY_EARTH;
                if (acceleration > 10.25) {
                    // The time is stored even when shake toggling is off in preferences, so every
                    // strong shake starts a new one-second quiet period.
                    lastShakeTime = curTime;
                    if (AppPreferences.getBoolean("key_shake")) {
                        // Shake toggling follows lightOn, while the power button's toggleTorch
                        // follows the torch state.
                        if (!lightOn) {
                            torch.turnOn();
                            lightOn = true;
                        } else {
                            torch.turnOff();
                            lightOn = false;
                        }
                        updateUi();
                    }
                }
            }
        }
    }
}
