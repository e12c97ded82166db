/*
 * Under Robolectric, runs a reveal animation whose radius grows from 5 to 50 around (10, 10) over
 * 100 ms. It checks that the listeners set the overlay at start and redraw on each frame. At the
 * end they must clear the overlay and leave the reveal radius reset.
 */
package app.fab.transform

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FabTransformTest {
    /**
     * Counts invalidate calls so the test can see the update listener redraw the view.
     */
    class CountingView : RevealChildView(RuntimeEnvironment.getApplication(), null) {
        var invalidations = 0

        override fun invalidate() {
            invalidations++
            super.invalidate()
        }
    }

    @Test
    fun listenersFollowTheRevealAnimation() {
        val view = CountingView()
        view.revealInfo = RevealInfo(10f, 10f, 5f)
        val overlay = ColorDrawable(Color.RED)
        val animator = ValueAnimator.ofObject(RevealInfoEvaluator(), RevealInfo(10f, 10f, 5f), RevealInfo(10f, 10f, 50f))
        animator.duration = 100
        animator.addUpdateListener(InvalidateListener(null, view))
        animator.addListener(RevealOverlayListener(null, view, overlay))
        animator.addListener(ResetRevealListener(null, view))

        animator.start()
        assertSame(overlay, view.circularRevealOverlayDrawable)
        // Zeroed after start, so only redraws from animation frames are counted.
        view.invalidations = 0
        // Advances the main looper by 300 ms, three times the duration, so the animation ends and
        // its end listeners run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // More than one redraw shows the update listener fired on several frames.
        assertTrue(view.invalidations > 1)
        assertNull(view.circularRevealOverlayDrawable)
        // The reset radius is the invalid one, which reads back as the distance to the farthest
        // corner of the (empty) view: no clip.
        assertEquals(Math.hypot(10.0, 10.0).toFloat(), view.revealInfo!!.radius, 0.001f)
    }
}
