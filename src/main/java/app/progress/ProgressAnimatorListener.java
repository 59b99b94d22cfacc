/*
 * Drives the indeterminate bar of a DownloadButtonProgress: on each animation frame it stores the
 * animated integer plus 90 as the bar position and requests a redraw.
 */
package app.progress;

import android.animation.ValueAnimator;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;

public class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final DownloadButtonProgress progress;

    public ProgressAnimatorListener(DownloadButtonProgress downloadButtonProgress) {
        this.progress = downloadButtonProgress;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // An animated value of 0 stores 90, and 270 stores 360.
        this.progress.mCurrIndeterminateBarPos = ((Integer) animation.getAnimatedValue()) + 90;
        this.progress.invalidate();
    }
}
