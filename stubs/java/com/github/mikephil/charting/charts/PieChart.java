// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart): a pie chart drawn as slices with an optional hole and labels; a tap selects a slice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Slices start at the top and go clockwise, as in the library. */
public class PieChart extends Chart<PieData> {

    private static final float START_ANGLE = 270f;

    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private boolean drawEntryLabels = true;
    private float entryLabelTextSizeDp = 13f;
    private int entryLabelColor = Color.WHITE;
    private Typeface entryLabelTypeface;
    private OnChartValueSelectedListener selectionListener;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Values handed to the value formatter become each slice's share of the total, in percent. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    /** No transparent circle is drawn. */
    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSizeDp = size;
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        this.entryLabelTypeface = typeface;
    }

    /** No markers are drawn. */
    public void setDrawMarkers(boolean enabled) {
    }

    /** The pie never rotates. */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    private float total(List<PieEntry> entries) {
        float total = 0f;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        return total;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - dp(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<PieEntry> entries = data == null ? null : data.getDataSet().getValues();
        // Neither the legend nor the description is drawn, though the library shows both by
        // default; only slices, hole, values and entry labels appear.
        if (drawNoData(canvas, entries == null || entries.isEmpty() || total(entries) <= 0f)) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        float total = total(entries);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = radius();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float gap = entries.size() > 1 ? dataSet.getSliceSpace() : 0f;
        float angle = START_ANGLE;
        slicePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f;
            slicePaint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, angle + gap / 2f, Math.max(0f, sweep - gap), true, slicePaint);
            angle += sweep;
        }
        if (drawHole) {
            slicePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, slicePaint);
        }

        float labelRadius = drawHole ? radius * (1f + holeRadiusPercent / 100f) / 2f : radius * 0.65f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        angle = START_ANGLE;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = entry.getValue() / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float lx = cx + (float) Math.cos(middle) * labelRadius;
            float ly = cy + (float) Math.sin(middle) * labelRadius;
            if (dataSet.isDrawValuesEnabled()) {
                float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
                String text = data.getValueFormatter() != null
                        ? data.getValueFormatter().getFormattedValue(value, entry, 0, viewPortHandler)
                        : String.valueOf(value);
                textPaint.setColor(dataSet.getValueTextColor());
                textPaint.setTextSize(dp(dataSet.getValueTextSize()));
                textPaint.setTypeface(data.getValueTypeface());
                canvas.drawText(text, lx, ly, textPaint);
            }
            if (drawEntryLabels && entry.getLabel() != null) {
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(dp(entryLabelTextSizeDp));
                textPaint.setTypeface(entryLabelTypeface);
                canvas.drawText(entry.getLabel(), lx, ly + textPaint.getTextSize() + dp(2), textPaint);
            }
            angle += sweep;
        }
    }

    /** A tap on a slice selects it (Highlight x = the slice's index); a tap elsewhere selects nothing. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        // A tap picks a slice but never draws it shifted out as the library does, and a second tap
        // on the same slice selects it again where the library clears the selection.
        performClick();
        List<PieEntry> entries = data == null ? null : data.getDataSet().getValues();
        if (selectionListener == null || entries == null || entries.isEmpty() || total(entries) <= 0f) {
            return true;
        }
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        float distance = (float) Math.hypot(dx, dy);
        float radius = radius();
        if (distance > radius || (drawHole && distance < radius * holeRadiusPercent / 100f)) {
            selectionListener.onNothingSelected();
            return true;
        }
        float fromStart = ((float) Math.toDegrees(Math.atan2(dy, dx)) - START_ANGLE + 720f) % 360f;
        float total = total(entries);
        float angle = 0f;
        for (int i = 0; i < entries.size(); i++) {
            angle += entries.get(i).getValue() / total * 360f;
            if (fromStart < angle || i == entries.size() - 1) {
                selectionListener.onValueSelected(entries.get(i), new Highlight(i, entries.get(i).getValue(), 0));
                break;
            }
        }
        return true;
    }
}
