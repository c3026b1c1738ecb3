/*
 * ButterKnife view binding for SettingActivity: the constructor looks up each switch by id in the
 * source view and assigns it to the target's field, and unbind nulls those fields again.
 */
package co.milero.materialflashlight.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import co.brains.materialflashlight.R;

import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not a SwitchCompat;
        // the quoted field name goes into that error message.
        target.shakeSwitch = Utils.findRequiredViewAsType(source, R.id.switchShake, "field 'shakeSwitch'", SwitchCompat.class);
        target.smsSwitch = Utils.findRequiredViewAsType(source, R.id.switchSmsService, "field 'smsSwitch'", SwitchCompat.class);
        target.callSwitch = Utils.findRequiredViewAsType(source, R.id.switchCallService, "field 'callSwitch'", SwitchCompat.class);

    }

    /**
     * Clears the fields, so they no longer hold the views.
     */
    public void unbind() {
        target.shakeSwitch = null;
        target.smsSwitch = null;
        target.callSwitch = null;
        // Dropping the target too means the binding no longer holds the activity.
        target = null;
    }
}
