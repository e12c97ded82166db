package app.fab.transform;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;

/**
 * Adds only the constructor that layouts use, so it behaves exactly like its superclass.
 */
public class RevealChildView extends CircularRevealFrameLayout {
    public RevealChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
