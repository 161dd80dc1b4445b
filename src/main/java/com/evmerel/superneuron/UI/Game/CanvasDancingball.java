package com.evmerel.superneuron.UI.Game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import com.evmerel.superneuron.R;

/**
 * The Dancing Ball board: one shape that bounces around the view. setshape(k) picks the shape by
 * its 1-based place k in the games' shape list (shape10, shape11, shape2, shape1, shape3, shape4,
 * shape5, shape12, shape6, shape7, shape8, shape9), the order of their answer buttons.
 */
public class CanvasDancingball extends View {

    private static final int[] SHAPES = {
            R.mipmap.shape10_new_1, R.mipmap.shape11_new_1, R.mipmap.shape2_new_1, R.mipmap.shape1_new_1,
            R.mipmap.shape3_new_1, R.mipmap.shape4_new_1, R.mipmap.shape5_new_1, R.mipmap.shape12_new_1,
            R.mipmap.shape6_new_1, R.mipmap.shape7_new_1, R.mipmap.shape8_new_1, R.mipmap.shape9_new_1};

    /** Speed of the shape in px per ms along each axis. */
    private static final float SPEED_X = 0.21f, SPEED_Y = 0.16f;

    private Bitmap bitmap;
    private final Rect dst = new Rect();
    private long start;

    public CanvasDancingball(Context context) {
        super(context);
    }

    public void setshape(int k) {
        bitmap = BitmapFactory.decodeResource(getResources(), SHAPES[k - 1]);
        start = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        int size = Math.min(getWidth(), getHeight()) / 3;
        long t = SystemClock.uptimeMillis() - start;
        int x = bounce(t * SPEED_X, getWidth() - size);
        int y = bounce(t * SPEED_Y, getHeight() - size);
        dst.set(x, y, x + size, y + size);
        canvas.drawBitmap(bitmap, null, dst, null);
        postInvalidateOnAnimation();
    }

    /** Position after travelling d px back and forth over 0..range. */
    private static int bounce(float d, int range) {
        if (range <= 0) return 0;
        int p = (int) d % (2 * range);
        return p <= range ? p : 2 * range - p;
    }
}
