/*
 * Draws a circular airdrop ring: a full track plus a sweep-gradient arc from the top whose length
 * is the progress fraction, or the whole circle when ready. setAirdropState clamps and stores the
 * state and invalidates. onDraw chooses among three palettes, with ready taking precedence over
 * locked, and in both of those states adds a shadowed glow stroke under the arc.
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

public class EngagementAirdropRingView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glow = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private boolean locked;
    private boolean ready;

    public EngagementAirdropRingView(Context context) {
        this(context, null);
    }

    public EngagementAirdropRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EngagementAirdropRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Software layer so that the shadow layer set on the glow paint during onDraw is drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(dp(4));
        track.setStrokeCap(Paint.Cap.ROUND);
        track.setColor(Color.parseColor("#273651"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(dp(4.3f));
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        glow.setStyle(Paint.Style.STROKE);
        glow.setStrokeWidth(dp(6));
        glow.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setAirdropState(float newProgress, boolean isLocked, boolean isReady) {
        // Clamped to 0..1; for example, 0.35 draws a 126-degree arc.
        progress = Math.max(0f, Math.min(1f, newProgress));
        locked = isLocked;
        ready = isReady;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = dp(7);
        // Inset by 7 dp so the 6 dp glow stroke stays inside the view bounds.
        rect.set(pad, pad, getWidth() - pad, getHeight() - pad);
        canvas.drawArc(rect, -90f, 360f, false, track);
        // There is no early return at zero, so progress 0 still builds the gradient and draws a
        // zero-length arc.
        float value = ready ? 1f : progress;
        int[] colors;
        if (ready) {
            colors = new int[]{Color.parseColor("#FFD15C"), Color.parseColor("#FF8A1D"), Color.parseColor("#39D7FF"), Color.parseColor("#FFD15C")};
        } else if (locked) {
            colors = new int[]{Color.parseColor("#B27CFF"), Color.parseColor("#FF9A3D"), Color.parseColor("#B27CFF")};
        } else {
            colors = new int[]{Color.parseColor("#39D7FF"), Color.parseColor("#8170FF"), Color.parseColor("#FF8A1D"), Color.parseColor("#39D7FF")};
        }
        SweepGradient gradient = new SweepGradient(getWidth() / 2f, getHeight() / 2f, colors, null);
        arcPaint.setShader(gradient);
        if (ready || locked) {
            glow.setShader(gradient);
            // The shadow color differs between ready and locked. The shadow and the shader are
            // cleared right after drawing, so the plain state draws no glow.
            glow.setShadowLayer(dp(7), 0, 0, Color.parseColor(ready ? "#AAFF9A35" : "#777F5BFF"));
            canvas.drawArc(rect, -90f, value * 360f, false, glow);
            glow.clearShadowLayer();
            glow.setShader(null);
        }
        canvas.drawArc(rect, -90f, value * 360f, false, arcPaint);
        // Clearing the shader drops this draw's gradient from the paint.
        arcPaint.setShader(null);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
