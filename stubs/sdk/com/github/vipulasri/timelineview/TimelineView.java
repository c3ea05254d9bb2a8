// Stand-in for the vipulasri TimelineView library's TimelineView: a plain View drawing a marker with a line
// above it (start) and below it (end); the first, last and only rows of a list leave out the outer lines.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    private static final int NORMAL = 0, START = 1, END = 2, ONLYONE = 3;

    private final Paint startPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint endPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int markerSize;
    private Drawable marker;
    private boolean showStart = true, showEnd = true;

    /**
     * XML attributes such as marker, marker size and line colours are ignored here, unlike the
     * library's TimelineView, which reads them; here the marker is always 20 dp and both lines
     * start gray.
     */
    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        markerSize = Math.round(20 * d);
        startPaint.setStrokeWidth(2 * d);
        endPaint.setStrokeWidth(2 * d);
        startPaint.setColor(Color.GRAY);
        endPaint.setColor(Color.GRAY);
    }

    /** The line type of a row: 3 for the only row, 1 for the first, 2 for the last, 0 otherwise. */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) return ONLYONE;
        if (position == 0) return START;
        if (position == totalSize - 1) return END;
        return NORMAL;
    }

    /** Any other value (a holder not yet bound gives -1) draws both lines. */
    public void initLine(int viewType) {
        showStart = viewType != START && viewType != ONLYONE;
        showEnd = viewType != END && viewType != ONLYONE;
        invalidate();
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    public void setStartLineColor(int color, int viewType) {
        startPaint.setColor(color);
        initLine(viewType);
    }

    public void setEndLineColor(int color, int viewType) {
        endPaint.setColor(color);
        initLine(viewType);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = markerSize + getPaddingLeft() + getPaddingRight();
        int h = markerSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int half = markerSize / 2;
        if (showStart) canvas.drawLine(cx, 0, cx, cy - half, startPaint);
        if (showEnd) canvas.drawLine(cx, cy + half, cx, getHeight(), endPaint);
        if (marker != null) {
            marker.setBounds(cx - half, cy - half, cx + half, cy + half);
            marker.draw(canvas);
        }
    }
}
