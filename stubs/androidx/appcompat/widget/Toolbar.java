// Stand-in for AndroidX's Toolbar: the framework Toolbar under this name so layouts inflate it.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Is an android.widget.Toolbar, which AndroidX's Toolbar is not.
 */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
