package com.melredor.common.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * the animation of the dialog content when it enters or exits.
 */
public abstract class BaseAnimator {

    private static final long DURATION = 250;

    /**
     * create the animator for the content view.
     * @param view the content view of the dialog
     * @return the animator
     */
    protected abstract Animator createAnimator(View view);

    /**
     * play the animation on the view.
     * @param view the content view of the dialog
     * @param end run when the animation ends. can be null.
     */
    public void playOn(View view, final Runnable end) {
        Animator animator = createAnimator(view);
        animator.setDuration(DURATION);
        if (end != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    end.run();
                }
            });
        }
        animator.start();
    }
}
