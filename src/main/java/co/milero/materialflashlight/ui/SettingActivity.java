/*
 * A settings screen with three switches whose states persist in AppPreferences under key_shake,
 * key_sms_service and key_call. The shake switch writes its state at once. When the SMS or call
 * switch is turned on without notification listener access, it opens the system notification
 * listener settings with request code 101 or 102 and stores nothing yet. onActivityResult then
 * rechecks access, stores the outcome and unchecks the switch if access is still missing.
 */
package co.milero.materialflashlight.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import data.AppPreferences;

import co.brains.materialflashlight.R;

public class SettingActivity extends androidx.appcompat.app.AppCompatActivity {

    @BindView(R.id.switchShake)
    SwitchCompat shakeSwitch;
    @BindView(R.id.switchSmsService)
    SwitchCompat smsSwitch;
    @BindView(R.id.switchCallService)
    SwitchCompat callSwitch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // setupToolbar also binds the switch fields through ButterKnife, so it must run after
        // setContentView and before restoreSwitches uses them.
        setupToolbar();

        // Saved states are restored before the listeners are attached, so setting them does not
        // trigger the toggle handlers.
        restoreSwitches();

        shakeSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onShakeToggled(compoundButton, isChecked));

        smsSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onSmsServiceToggled(compoundButton, isChecked));

        callSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onCallServiceToggled(compoundButton, isChecked));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean granted;
        // resultCode is not read; access is judged by reading the system setting again.
        switch (requestCode){
            case 101:
                granted = isNotificationAccessGranted();
                if(!granted) {
                    AppPreferences.putBoolean("key_sms_service",false);
                    // setChecked(false) fires onSmsServiceToggled with false, which stores false a
                    // second time.
                    smsSwitch.setChecked(false);
                }else
                    AppPreferences.putBoolean("key_sms_service",true);
                break;
            case 102:
                granted = isNotificationAccessGranted();
                if(!granted) {
                    AppPreferences.putBoolean("key_call",false);
                    callSwitch.setChecked(false);
                }else
                    AppPreferences.putBoolean("key_call",true);
                break;
            default:break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setupToolbar() {
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onNavigationClicked(view));
    }

    private void onNavigationClicked(View view) {
        onBackPressed();
    }

    private static void onShakeToggled(CompoundButton compoundButton, boolean state) {

        AppPreferences.putBoolean("key_shake",state);
    }

    private void onSmsServiceToggled(CompoundButton compoundButton, boolean state) {
        // Off stores false. On with access stores true. On without access stores nothing here and
        // leaves the switch checked until onActivityResult settles it.
        boolean action = false;
        if(state){
            if(!isNotificationAccessGranted()){
                Intent intent=new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                startActivityForResult(intent,101);
                return;
            }
            action=true;
        }

        AppPreferences.putBoolean("key_sms_service",action);
    }

    private void onCallServiceToggled(CompoundButton compoundButton, boolean state) {
        // Same flow as the SMS switch, under key_call and request code 102.
        boolean action = false;
        if(state){
            if(!isNotificationAccessGranted()){
                Intent intent=new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                startActivityForResult(intent,102);
                return;
            }
            action=true;
        }


        AppPreferences.putBoolean("key_call",action);
    }

    private void restoreSwitches() {
        // Only true values are applied; a false value leaves the switch as inflated.
        if(AppPreferences.getBoolean("key_call")) {
            callSwitch.setChecked(true);
        }
        if(AppPreferences.getBoolean("key_shake"))
            shakeSwitch.setChecked(true);

        if(AppPreferences.getBoolean("key_sms_service")) {
            smsSwitch.setChecked(true);
        }

    }


    public boolean isNotificationAccessGranted() {
        try {
            String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
            // Access counts as granted when the system's enabled notification listeners string
            // contains this package name as a substring. A null setting makes contains throw, and
            // the catch turns that into false.
            return Settings.Secure.getString(getContentResolver(), ENABLED_NOTIFICATION_LISTENERS)
                    .contains(getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
