// Stand-in for RatingStarView (com.idlestar:ratingstar): five stars; a tap sets the rating to the star under the finger.
package com.idlestar.ratingstar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingStarView extends View {

    private static final int STAR_COUNT = 5;

    private float rating;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public RatingStarView(Context context) {
        this(context, null);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes go to View only: the library's own XML attributes (star count, colours,
     * sizes) are not read in this stub, so five amber stars are always drawn.
     */
    public RatingStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    /** The rating is set when the finger goes down, before the click listener runs. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getWidth() > 0) {
            setRating((int) (event.getX() / getWidth() * STAR_COUNT) + 1);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) STAR_COUNT;
        float outer = Math.min(cell, getHeight()) / 2f * 0.9f;
        float inner = outer * 0.4f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = cell * i + cell / 2f, cy = getHeight() / 2f;
            star.reset();
            for (int p = 0; p < 10; p++) {
                double angle = Math.toRadians(-90 + p * 36);
                float r = p % 2 == 0 ? outer : inner;
                float x = cx + (float) Math.cos(angle) * r, y = cy + (float) Math.sin(angle) * r;
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            paint.setStyle(i < Math.round(rating) ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(Color.rgb(255, 193, 7));
            paint.setStrokeWidth(outer * 0.1f);
            canvas.drawPath(star, paint);
        }
    }
}
