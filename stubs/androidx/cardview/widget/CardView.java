// Stand-in for AndroidX's CardView: the framework FrameLayout under this name so layouts inflate it.
package androidx.cardview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Ignores card corner and elevation attributes, unlike AndroidX.
 */
public class CardView extends FrameLayout {
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
