/*
 * Robolectric tests that step the bar's progress animation one frame at a time with the
 * Choreographer paused. They check that progress moves up toward a target, that equal or lower
 * targets are ignored, and when the animator stops. Each test pauses the Choreographer itself, and
 * the @After method unpauses it again.
 */
package com.startapp.android.publish.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The progress bar that animates to a higher progress. */
@RunWith(RobolectricTestRunner.class)
public class AnimatedProgressBarTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final a bar = new a(activity, null, android.R.attr.progressBarStyleHorizontal);

    private static void frame() {
        // Idling the main looper for one frame delay lets a single paused Choreographer frame run,
        // so the animator advances by one step.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    @After
    public void runFrames() {
        // The paused flag on ShadowChoreographer is static, so leaving it set would stall frames
        // in any test run after this one.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void animatesUpAndNeverMovesBack() {
        ShadowChoreographer.setPaused(true);
        bar.setProgress(60);
        assertEquals("not there at once", 0, bar.getProgress());
        // Up to ten frames run until progress leaves zero, so a stuck animation ends the loop
        // instead of hanging.
        for (int i = 0; i < 10 && bar.getProgress() == 0; i++) {
            frame();
        }
        int midway = bar.getProgress();
        assertTrue("midway: " + midway, midway > 0 && midway < 60);
        bar.setProgress(midway);
        frame();
        assertEquals("a value at the current progress is ignored", midway, bar.getProgress());
        bar.setProgress(60);
        // Frames run for at most 100 iterations, or until the animator stops.
        for (int i = 0; i < 100 && bar.getAnimator().isRunning(); i++) {
            frame();
        }
        assertEquals(60, bar.getProgress());
        bar.setProgress(20);
        assertEquals(60, bar.getProgress());
    }

    @Test
    public void resetAndDetachStopTheAnimation() {
        ShadowChoreographer.setPaused(true);
        bar.setProgress(80);
        frame();
        bar.a();
        assertEquals(0, bar.getProgress());
        assertFalse(bar.getAnimator().isRunning());

        // The bar must be attached under the content view so that removing it later detaches it
        // from the window.
        activity.setContentView(new FrameLayout(activity));
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(bar);
        bar.setProgress(80);
        frame();
        assertTrue(bar.getAnimator().isRunning());
        ((FrameLayout) bar.getParent()).removeView(bar);
        assertFalse(bar.getAnimator().isRunning());
    }
}
