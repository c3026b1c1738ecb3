/*
 * A NestedScrollView that fades its content out at the top and bottom edges. After the children
 * draw, two gradient rectangles are painted over them with MULTIPLY blending, shifted by the
 * tracked scroll offset so they stay at the visible edges. The bottom gradient depends on the view
 * height, so it is built lazily and rebuilt on each size change.
 */
package co.milero.materialflashlight.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import co.brains.materialflashlight.R;

public class MaskedScrollView extends NestedScrollView {

    private final int fadeHeight;
    private final Paint topFadePaint = new Paint();

    private int scrollOffset;
    private Paint bottomFadePaint;

    public MaskedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A hardware layer gives the view its own layer, so MULTIPLY blends only with this view's
        // pixels.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        setWillNotDraw(false);

        fadeHeight = getResources().getDimensionPixelSize(R.dimen.margin_large);

        // The gradient runs from transparent at y=0 to opaque white at fadeHeight. Under MULTIPLY
        // the result alpha is source alpha times content alpha, so content vanishes at the edge
        // and is untouched below fadeHeight.
        Shader topShader = new LinearGradient(0, 0, 0, fadeHeight, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP);

        topFadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        topFadePaint.setShader(topShader);

        // The scroll view holds one such listener, so setting another from outside stops
        // scrollOffset from updating.
        setOnScrollChangeListener(this::trackScrollOffset);
    }

    private void initBottomFadePaint() {
        bottomFadePaint = new Paint();

        Shader bottomShader = new LinearGradient(0, getHeight() - fadeHeight, 0, getHeight(), Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP);

        bottomFadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        bottomFadePaint.setShader(bottomShader);
    }

    private void trackScrollOffset(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        scrollOffset = scrollY;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Before layout the height is 0 and the gradient has nowhere to go, so building waits for
        // a real height.
        if (bottomFadePaint == null && getHeight() > 0) {
            initBottomFadePaint();
        }

        // Keep the fade masks fixed to the visible area while scrolling
        canvas.save();
        canvas.translate(0, scrollOffset);


        canvas.drawRect(0, getHeight() - fadeHeight, getWidth(), getHeight(), bottomFadePaint);
        canvas.drawRect(0, 0, getWidth(), fadeHeight, topFadePaint);

        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        initBottomFadePaint();
    }
}
