/*
 * Fills MainFragment's view fields by looking up each id in the inflated source view and casting
 * the result to the field's type, while unbind sets every field and the target back to null.
 * Utils.findRequiredViewAsType throws if a view is missing or has another type, and the quoted
 * field name goes into its message.
 */
package co.milero.materialflashlight.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import co.brains.materialflashlight.R;

import com.jaygoo.widget.VerticalRangeSeekBar;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;
        target.imgMoon = Utils.findRequiredViewAsType(source, R.id.imgMoon, "field 'imgMoon'", ImageView.class);
        target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
        target.imgPower = Utils.findRequiredViewAsType(source, R.id.imgPower, "field 'imgPower'", ImageView.class);
        target.btnMore = Utils.findRequiredViewAsType(source, R.id.layoutMode, "field 'btnMore'", ConstraintLayout.class);
        // The cardSos id is bound to textMode as a TextView, so the element with that id must be a
        // TextView or binding throws.
        target.textMode = Utils.findRequiredViewAsType(source, R.id.cardSos, "field 'textMode'", TextView.class);
        target.seekTimer = Utils.findRequiredViewAsType(source, R.id.seekTimer, "field 'seekTimer'", VerticalRangeSeekBar.class);
        target.seekStrobe = Utils.findRequiredViewAsType(source, R.id.seekStrobe, "field 'seekStrobe'", VerticalRangeSeekBar.class);
        target.cardSetting = Utils.findRequiredViewAsType(source, R.id.cardSetting, "field 'cardSetting'", CardView.class);
        target.cardCamera = Utils.findRequiredViewAsType(source, R.id.cardCamera, "field 'cardCamera'", CardView.class);
    }

    @Override
    public void unbind() {
        target.imgMoon = null;
        target.imgBackground = null;
        target.imgPower = null;
        target.btnMore = null;
        target.textMode = null;
        target.seekTimer = null;
        target.seekStrobe = null;
        target.cardSetting = null;
        target.cardCamera = null;
        // After unbind the fragment's view fields are null until bind runs again.
        target = null;
    }
}
