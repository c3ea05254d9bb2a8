/*
 * Draws a circular reward ring: a full thin track, then a sweep-gradient arc running clockwise
 * from the top over the progress fraction. setRewardState clamps and stores the state and
 * invalidates. onDraw picks the arc length and palette from that state: ready or complete fill the
 * whole ring, and ready also draws a glowing stroke with a shadow beneath the arc.
 */
package com.gallafen.hq.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class ActivityRewardRingView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    private float progress = 0f;
    private boolean ready = false;
    private boolean complete = false;

    public ActivityRewardRingView(Context context) {
        this(context, null);
    }

    public ActivityRewardRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityRewardRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Software layer so that the shadow layer on the glow paint is drawn around the arc
        // stroke.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(dp(4));
        trackPaint.setColor(Color.parseColor("#31405F"));

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(dp(4.2f));

        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        glowPaint.setStrokeWidth(dp(5.5f));
        glowPaint.setColor(Color.parseColor("#3300CFFF"));
        glowPaint.setShadowLayer(dp(6), 0, 0, Color.parseColor("#6600CFFF"));
    }

    public void setRewardState(float progress, boolean ready, boolean complete) {
        // Progress is clamped to 0..1, so 1.4 draws a full ring and -0.2 draws none.
        this.progress = Math.max(0f, Math.min(1f, progress));
        this.ready = ready;
        this.complete = complete;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 7 dp inset keeps the widest stroke and part of its glow inside the view bounds.
        float stroke = dp(7);
        arc.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Angles start at -90 degrees, the top, and sweep clockwise; the track is always the full
        // circle.
        canvas.drawArc(arc, -90f, 360f, false, trackPaint);

        // With progress 0 and neither flag set, only the track is drawn.
        float value = ready || complete ? 1f : progress;
        if (value <= 0f) return;

        int[] colors;
        // complete takes the grey palette even when ready is also true, though the ready glow is
        // still drawn then. Each palette starts and ends with the same color so the sweep has no
        // seam at the top.
        if (complete) {
            colors = new int[]{Color.parseColor("#7E879E"), Color.parseColor("#9AA4BA"), Color.parseColor("#7E879E")};
        } else if (ready) {
            colors = new int[]{Color.parseColor("#FFD45A"), Color.parseColor("#00E5FF"), Color.parseColor("#8170FF"), Color.parseColor("#FFD45A")};
        } else {
            colors = new int[]{Color.parseColor("#8170FF"), Color.parseColor("#00CFFF"), Color.parseColor("#38E8B0"), Color.parseColor("#8170FF")};
        }
        SweepGradient gradient = new SweepGradient(getWidth() / 2f, getHeight() / 2f, colors, null);
        progressPaint.setShader(gradient);
        if (ready) {
            glowPaint.setShader(gradient);
            canvas.drawArc(arc, -90f, value * 360f, false, glowPaint);
        } else {
            glowPaint.setShader(null);
        }
        canvas.drawArc(arc, -90f, value * 360f, false, progressPaint);
        // A new gradient is built on every draw, and the shader is cleared so the paint keeps no
        // stale gradient between draws.
        progressPaint.setShader(null);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
