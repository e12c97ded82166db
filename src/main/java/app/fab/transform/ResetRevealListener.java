/*
 * When an animation ends, widens the reveal widget's circular clip so that none of its content
 * stays hidden.
 */
package app.fab.transform;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

public class ResetRevealListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget revealWidget;

    public ResetRevealListener(FabTransformationBehavior behavior, CircularRevealWidget revealWidget) {
        super();
        this.revealWidget = revealWidget;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        CircularRevealWidget.RevealInfo revealInfo = revealWidget.getRevealInfo();
        // Float.MAX_VALUE as the radius makes the reveal circle larger than any view, which leaves
        // the content fully shown once the animation is over.
        revealInfo.radius = Float.MAX_VALUE;
        revealWidget.setRevealInfo(revealInfo);
    }
}
