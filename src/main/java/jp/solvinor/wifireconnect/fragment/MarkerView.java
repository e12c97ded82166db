package jp.solvinor.wifireconnect.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import jp.solvinor.wifireconnect.R;

/**
 * View that fills itself with a single color.
 *
 */
public final class MarkerView extends View {

    /**
     * Color of marker.
     */
    public int color;

    /**
     * Get color of marker.
     *
     * @return The color of marker.
     */
    public final int getColor() {
        return this.color;
    }

    /**
     * Set color of marker.
     *
     * @param value The color of marker.
     */
    public final void setColor(int value) {
        // Redraw at once so that a new color shows up even when the size and layout stay the same.
        this.color = value;
        this.invalidate();
    }

    /**
     * Initialize instance.
     *
     * @param context Environment.
     * @param attributes Holder for XML attributes.
     */
    public MarkerView(Context context, AttributeSet attributes) {
        super(context, attributes);

        TypedArray attributes_ = context.obtainStyledAttributes(attributes, R.styleable.MarkerView);
        // Index 0 is the first attribute in R.styleable.MarkerView. When it is unset, -1 is used,
        // which as an ARGB int is 0xFFFFFFFF, opaque white.
        setColor(attributes_.getColor(
                0,
                -1
        ));
        // The TypedArray must be recycled once it has been read, and must not be used after that.
        attributes_.recycle();
    }

    /**
     * Fill the canvas with the color.
     *
     * @param canvas The canvas on which to draw.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // drawColor fills the whole clip area, so padding is painted too.
        canvas.drawColor(color);
    }
}
