// Stands in for com.github.abdularis:androidbuttonprogress's DownloadButtonProgress, which no served package holds.
package com.github.abdularis.buttonprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.progress.ProgressAnimatorListener;

/**
 * A round button with three states: 1 idle, 2 indeterminate (a spinning arc), 4 finished.
 * Callers may write {@code mCurrState} and {@code mCurrProgress} directly and then call invalidate().
 */
public class DownloadButtonProgress extends View {
    public static final int STATE_IDLE = 1;
    public static final int STATE_INDETERMINATE = 2;
    /**
     * This stub has no state 3, where the library shows determinate progress, and no
     * setDeterminate or setFinish. As a result, nothing here draws mCurrProgress or reads
     * mHideOnFinish, which the library uses to hide the view on finishing.
     */
    public static final int STATE_FINISHED = 4;

    /** Current state: 1 idle, 2 indeterminate, 4 finished. */
    public int mCurrState = STATE_IDLE;
    /** Progress. */
    public int mCurrProgress;
    /** Hide the view when finished. */
    public boolean mHideOnFinish;
    /** Start angle of the spinning arc, in degrees. */
    public int mCurrIndeterminateBarPos = 90;

    private ValueAnimator animator;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public DownloadButtonProgress(Context context) {
        this(context, null);
    }

    public DownloadButtonProgress(Context context, AttributeSet attrs) {
        // attrs goes only to View, so the library's own styling attributes for colours and icons
        // have no effect here.
        super(context, attrs);
        fill.setStyle(Paint.Style.FILL);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(Color.WHITE);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setFakeBoldText(true);
    }

    public int getCurrState() {
        return mCurrState;
    }

    /** Idle: stops the spinning arc. */
    public void setIdle() {
        stopAnimator();
        mCurrState = STATE_IDLE;
        invalidate();
    }

    /** Indeterminate: spins an arc until another state is set. */
    public void setIndeterminate() {
        stopAnimator();
        mCurrState = STATE_INDETERMINATE;
        animator = ValueAnimator.ofInt(0, 360);
        animator.setDuration(1200);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ProgressAnimatorListener(this));
        animator.start();
        invalidate();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        String word;
        if (mCurrState == STATE_INDETERMINATE) {
            // amber disc with a white arc sweeping from mCurrIndeterminateBarPos
            fill.setColor(0xFFFFA000);
            canvas.drawCircle(cx, cy, size / 2f, fill);
            float stroke = size / 14f;
            float inset = size / 2f - stroke;
            arc.setStrokeWidth(stroke);
            bounds.set(cx - inset, cy - inset, cx + inset, cy + inset);
            canvas.drawArc(bounds, mCurrIndeterminateBarPos, 90, false, arc);
            word = "\u2026";
        } else if (mCurrState == STATE_FINISHED) {
            // green rounded square
            fill.setColor(0xFF2E7D32);
            float half = size / 2f;
            bounds.set(cx - half, cy - half, cx + half, cy + half);
            canvas.drawRoundRect(bounds, size / 5f, size / 5f, fill);
            word = "ON";
        } else {
            // grey-blue disc
            fill.setColor(0xFF546E7A);
            canvas.drawCircle(cx, cy, size / 2f, fill);
            word = "GO";
        }
        text.setTextSize(size / 4f);
        Paint.FontMetrics fm = text.getFontMetrics();
        canvas.drawText(word, cx, cy - (fm.ascent + fm.descent) / 2f, text);
    }
}
