// Stand-in for AndroidX's SwitchCompat: the framework Switch under this name so layouts inflate it.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * instanceof Switch holds here, unlike AndroidX's SwitchCompat.
 */
public class SwitchCompat extends Switch {
    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
