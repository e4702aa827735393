package com.startapp.android.publish.d;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ProgressBar;

/**
 * This class extends ProgressBar and adds the ability to animate between updates
 */
public class a extends ProgressBar {
    private static final Interpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private ValueAnimator animator;
    private boolean animationEnabled = false;

    public a(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only enable the animation for API level 11 and above
        animationEnabled = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }

    @Override
    public void setProgress(int progress) {
        // When animation is off, progress is set immediately and may also decrease.
        if (!animationEnabled) {
            // Use the normal progress update
            super.setProgress(progress);
            return;
        } else {
            if (animator != null) {
                animator.cancel();
                // A running animation is cancelled, and a target at or below the current progress
                // is then ignored, so once animating the bar never moves backward.
                if (getProgress() >= progress) {
                    return;
                }
            }

            if (animator == null) {
                animator = ValueAnimator.ofInt(getProgress(), progress);
                animator.setInterpolator(DEFAULT_INTERPOLATOR);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The superclass setter is called directly, because the overridden
                        // setProgress would cancel and restart this animator.
                        a.super.setProgress((Integer) animation.getAnimatedValue());
                    }
                });
            }
            // The animator is reused, so start and end are reset on every call to run from the
            // current progress to the new target.
            animator.setIntValues(getProgress(), progress);
            animator.start();
        }
    }

    protected ValueAnimator getAnimator() {
        return animator;
    }

    /**
     * Use this whenever you want to reset the ProgressBar instead of calling setProgress(0), since it will cut off any ongoing
     * animations and make it look odd
     */
    public void a() {
        super.setProgress(0);
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops updates to a bar that is no longer on screen.
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
