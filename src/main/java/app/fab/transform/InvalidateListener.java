/*
 * Forces a redraw of the given view on every frame of a value animation by invalidating it from
 * each update callback.
 */
package app.fab.transform;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.transformation.FabTransformationBehavior;

public class InvalidateListener extends Object implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public InvalidateListener(FabTransformationBehavior behavior, View view) {
        super();
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
