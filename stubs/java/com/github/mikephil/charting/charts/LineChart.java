// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart): a line chart drawn as straight segments, an optional fill below, and x labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {

    private final XAxis xAxis = new XAxis();
    /**
     * Both Y axes are kept only for their setters: onDraw never reads them, whereas the library
     * draws left and right Y-axis labels and grid lines by default.
     */
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** The chart never scales or moves; touch does nothing. */
    public void setScaleEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Entry> entries = data == null ? null : data.getDataSet().getValues();
        if (drawNoData(canvas, entries == null || entries.isEmpty())) {
            return;
        }
        LineDataSet dataSet = data.getDataSet();
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0f, maxY = -Float.MAX_VALUE;
        for (Entry entry : entries) {
            minX = Math.min(minX, entry.getX());
            maxX = Math.max(maxX, entry.getX());
            minY = Math.min(minY, entry.getY());
            maxY = Math.max(maxY, entry.getY());
        }
        if (maxX == minX) {
            maxX += 1f;
        }
        if (maxY <= minY) {
            maxY = minY + 1f;
        }
        float labelHeight = xAxis.isEnabled() ? textPaint.getTextSize() + dp(4) : 0f;
        boolean labelsAtTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float left = dp(16), right = getWidth() - dp(16);
        float top = dp(8) + (labelsAtTop ? labelHeight : 0f);
        float bottom = getHeight() - dp(8) - (labelsAtTop ? 0f : labelHeight);

        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            float px = left + (entries.get(i).getX() - minX) / (maxX - minX) * (right - left);
            float py = bottom - (entries.get(i).getY() - minY) / (maxY - minY) * (bottom - top);
            if (i == 0) {
                line.moveTo(px, py);
            } else {
                line.lineTo(px, py);
            }
        }
        Drawable fill = dataSet.getFillDrawable();
        if (dataSet.isDrawFilledEnabled() && fill != null) {
            Path area = new Path(line);
            area.lineTo(left + (entries.get(entries.size() - 1).getX() - minX) / (maxX - minX) * (right - left), bottom);
            area.lineTo(left + (entries.get(0).getX() - minX) / (maxX - minX) * (right - left), bottom);
            area.close();
            canvas.save();
            canvas.clipPath(area);
            fill.setBounds((int) left, (int) top, (int) right, (int) bottom);
            fill.setAlpha(dataSet.getFillAlpha());
            fill.draw(canvas);
            canvas.restore();
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(dataSet.getColor(0));
        linePaint.setStrokeWidth(dp(dataSet.getLineWidth()));
        canvas.drawPath(line, linePaint);

        // Only x labels follow; point values are never drawn here, though the library draws them
        // while a data set's values are enabled, as they are by default.
        if (xAxis.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            float labelY = labelsAtTop ? top - dp(4) : bottom + textPaint.getTextSize() + dp(2);
            for (Entry entry : entries) {
                float px = left + (entry.getX() - minX) / (maxX - minX) * (right - left);
                canvas.drawText(xAxis.getFormattedLabel(entry.getX()), px, labelY, textPaint);
            }
        }
    }
}
