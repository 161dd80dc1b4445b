/*
 * Lays the segments out as equal-width children and keeps the playing story's index in current,
 * which skip(), reverse(), pause() and resume() all act on. Each segment owns its own
 * ValueAnimator, and that animator's end reaches onFinished(), which picks onNext() or
 * onComplete() but never moves current. setStoriesCount() must run before startStories(), because
 * with no segments built every index is ignored.
 */
package com.evmerel.superneuron.Utilities.story_progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of progress segments, one per story, each filling over the story duration.
 * When a segment fills (by time or by skip()) the listener gets onNext(), and the next segment
 * starts only when the caller calls startNextProgress(index), so the caller can wait for the next
 * picture; after the last segment it gets onComplete(). reverse() restarts the previous segment
 * and calls onPrev(). stop(index) halts a segment without any callback.
 */
public class StoriesProgressView extends LinearLayout {

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private static final int TRACK_COLOR = 0x8CFFFFFF;
    private static final int PROGRESS_COLOR = 0xFFFFFFFF;

    /**
     * Holds the segments in story order; index i is both the child view and the story number.
     */
    private final List<PausableProgressBar> progressBars = new ArrayList<>();
    private long storyDuration = 2000L;
    private StoriesListener storiesListener;
    /**
     * Minus one until a segment starts; skip(), reverse(), pause() and resume() do nothing while
     * it stays there.
     */
    private int current = -1;
    /**
     * Set when the last segment ends; it blocks skip() and reverse() until setStoriesCount()
     * clears it.
     */
    private boolean isComplete;

    public StoriesProgressView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public StoriesProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int storiesCount) {
        // Stopping the old animators first removes their listeners, so a segment of the previous
        // set cannot call the listener after the rebuild.
        destroy();
        progressBars.clear();
        removeAllViews();
        current = -1;
        isComplete = false;
        float density = getResources().getDisplayMetrics().density;
        // Bar height is 2 dp and gap 3 dp, each at least 1 px: at density 2.0 that is 4 px and 6
        // px, at 0.25 both clamp to 1 px.
        int height = Math.max(1, (int) (2 * density));
        int gap = Math.max(1, (int) (3 * density));
        for (int i = 0; i < storiesCount; i++) {
            PausableProgressBar bar = new PausableProgressBar(getContext());
            LayoutParams params = new LayoutParams(0, height, 1f);
            // Only segments after the first get a start margin, so n segments have n − 1 gaps.
            if (i > 0) {
                params.setMarginStart(gap);
            }
            addView(bar, params);
            progressBars.add(bar);
        }
    }

    public void setStoryDuration(long duration) {
        this.storyDuration = duration;
    }

    public void setStoriesListener(StoriesListener storiesListener) {
        this.storiesListener = storiesListener;
    }

    /**
     * Fills the segments before from and starts the segment at from.
     */
    public void startStories(int from) {
        if (from < 0 || from >= progressBars.size()) {
            return;
        }
        // setMax() stops each earlier segment's animator before filling it, so none of them can
        // report an end.
        for (int i = 0; i < from; i++) {
            progressBars.get(i).setMax();
        }
        start(from);
    }

    public void startNextProgress(int index) {
        if (index < 0 || index >= progressBars.size()) {
            return;
        }
        start(index);
    }

    public void skip() {
        // A segment that has filled and is waiting for startNextProgress() is no longer active, so
        // a second skip() cannot send onNext() twice.
        if (isComplete || current < 0 || !progressBars.get(current).isActive()) {
            return;
        }
        progressBars.get(current).setMax();
        onFinished(current);
    }

    public void reverse() {
        if (isComplete || current < 0) {
            return;
        }
        progressBars.get(current).setMin();
        // At the first segment current stays 0, so reverse() restarts story 0 and still calls
        // onPrev().
        if (current > 0) {
            current--;
        }
        start(current);
        if (storiesListener != null) {
            storiesListener.onPrev();
        }
    }

    /**
     * Halts the segment at index where it is, without calling the listener.
     */
    public void stop(int index) {
        // The progress stays drawn and current is unchanged; the stopped segment counts as
        // inactive, so skip() on it returns.
        if (index >= 0 && index < progressBars.size()) {
            progressBars.get(index).stop();
        }
    }

    public void pause() {
        if (current >= 0 && current < progressBars.size()) {
            progressBars.get(current).pause();
        }
    }

    public void resume() {
        if (current >= 0 && current < progressBars.size()) {
            progressBars.get(current).resume();
        }
    }

    public void destroy() {
        for (PausableProgressBar bar : progressBars) {
            bar.stop();
        }
    }

    private void start(final int index) {
        // The lambda captures index, so the end callback reports the segment that started it even
        // if current moves later.
        current = index;
        progressBars.get(index).start(storyDuration, () -> onFinished(index));
    }

    private void onFinished(int index) {
        // Example with 3 segments: index 1 ending calls onNext(), index 2 ending sets isComplete
        // and calls onComplete().
        if (index + 1 < progressBars.size()) {
            if (storiesListener != null) {
                storiesListener.onNext();
            }
        } else {
            isComplete = true;
            if (storiesListener != null) {
                storiesListener.onComplete();
            }
        }
    }

    /**
     * One segment: a track with a bar that fills from left to right.
     */
    private static class PausableProgressBar extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float progress;
        private ValueAnimator animator;

        PausableProgressBar(Context context) {
            super(context);
        }

        void start(long duration, final Runnable onFinish) {
            stop();
            setProgress(0f);
            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.setDuration(duration);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(animation -> setProgress((float) animation.getAnimatedValue()));
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the animator the segment still holds may report its end; one replaced
                    // since then stays silent.
                    if (animator == valueAnimator) {
                        // Cleared before onFinish runs, so isActive() is false inside the callback
                        // and a new start() from it is not undone.
                        animator = null;
                        setProgress(1f);
                        onFinish.run();
                    }
                }
            });
            animator = valueAnimator;
            valueAnimator.start();
        }

        boolean isActive() {
            return animator != null;
        }

        void pause() {
            if (animator != null) {
                animator.pause();
            }
        }

        void resume() {
            if (animator != null) {
                animator.resume();
            }
        }

        void stop() {
            if (animator != null) {
                // The field is cleared and the listeners removed before cancel(), because cancel()
                // calls onAnimationEnd() and would otherwise run onFinish.
                ValueAnimator valueAnimator = animator;
                animator = null;
                valueAnimator.removeAllUpdateListeners();
                valueAnimator.removeAllListeners();
                valueAnimator.cancel();
            }
        }

        void setMax() {
            stop();
            setProgress(1f);
        }

        void setMin() {
            stop();
            setProgress(0f);
        }

        private void setProgress(float progress) {
            this.progress = progress;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setColor(TRACK_COLOR);
            // The track fills the whole view and the bar covers its left part; a width of 300 px
            // at progress 0.4 fills 120 px.
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setColor(PROGRESS_COLOR);
            canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
        }
    }
}
