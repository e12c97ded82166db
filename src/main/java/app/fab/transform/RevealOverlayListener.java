/*
 * Shows an overlay drawable on a circular reveal widget only while an animation runs: the drawable
 * is set when the animation starts and cleared when it ends.
 */
package app.fab.transform;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

public class RevealOverlayListener extends AnimatorListenerAdapter {
    public final Drawable overlayDrawable;
    public final CircularRevealWidget revealWidget;

    public RevealOverlayListener(FabTransformationBehavior behavior, CircularRevealWidget revealWidget, Drawable overlayDrawable) {
        super();
        this.revealWidget = revealWidget;
        this.overlayDrawable = overlayDrawable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Passing null removes the overlay, but the field still holds the drawable, so a restarted
        // animation sets it again.
        revealWidget.setCircularRevealOverlayDrawable(null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        revealWidget.setCircularRevealOverlayDrawable(overlayDrawable);
    }

}
