/*
 * Paints a gradient cover with an optional centred prompt and fixed sparkle dots, then erases it
 * along the finger's path with a round CLEAR stroke. Each touch point also marks cells in a 24 by
 * 14 grid, and the share of marked cells is the progress percent. That percent goes to the
 * Listener on every move and at gesture end, and onRevealThreshold fires once when it reaches the
 * threshold. reset starts a new round, revealImmediately hides the cover and blocks that callback,
 * and allowRevealRetry re-arms it.
 */
package com.gallafen.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scratch ticket cover with a hand-drawn reveal brush.
 */
public final class PremiumScratchView extends View {

    /**
     * onProgress gets 0 from reset, 100 from revealImmediately, and the grid percent after each
     * move, up or cancel.
     */
    public interface Listener {
        void onProgress(int percent);

        void onRevealThreshold();
    }

    private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sparklePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path scratchPath = new Path();
    private final float radius;
    private Listener listener;
    /**
     * Row-major grid of 24 columns by 14 rows, 336 cells in all; touchedCells counts the true
     * entries so progress never rescans the array.
     */
    private boolean[] cells = new boolean[24 * 14];
    private int touchedCells;
    /**
     * Percent at which onRevealThreshold fires; it stays 45 until reset clamps a caller value into
     * 20..90.
     */
    private int revealThreshold = 45;
    private float lastX;
    private float lastY;
    private String scratchPrompt = "";
    /**
     * Set once the threshold callback has been sent, or by revealImmediately; while true, touches
     * are consumed without scratching.
     */
    private boolean thresholdSent;

    public PremiumScratchView(Context context) {
        this(context, null);
    }

    public PremiumScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The CLEAR stroke is drawn on a software layer so erased pixels become transparent
        // instead of being painted over.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        float density = getResources().getDisplayMetrics().density;
        radius = 24f * density;
        clearPaint.setStyle(Paint.Style.STROKE);
        // A stroke twice the radius wide erases the same band that markCells counts around each
        // point.
        clearPaint.setStrokeWidth(radius * 2f);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(18f * density);
        sparklePaint.setColor(0x80FFFFFF);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setScratchPrompt(String promptText) {
        scratchPrompt = promptText == null ? "" : promptText;
        invalidate();
    }

    public int getProgressPercent() {
        // Example: 151 marked cells gives 151 * 100 / 336 = 44.94, which rounds to 45.
        return Math.max(0, Math.min(100, Math.round(touchedCells * 100f / cells.length)));
    }

    /**
     * Only a visible cover is re-armed; the next dispatch at or above the threshold calls
     * onRevealThreshold again.
     */
    public void allowRevealRetry() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        thresholdSent = false;
        invalidate();
    }

    public void reset(int thresholdPercent) {
        // Example: 10 becomes 20 and 95 becomes 90.
        revealThreshold = Math.max(20, Math.min(90, thresholdPercent));
        scratchPath.reset();
        cells = new boolean[24 * 14];
        touchedCells = 0;
        thresholdSent = false;
        setAlpha(1f);
        setVisibility(VISIBLE);
        invalidate();
        if (listener != null) {
            listener.onProgress(0);
        }
    }

    public void revealImmediately() {
        // The flag is set first so a later dispatch cannot also fire onRevealThreshold; INVISIBLE
        // then makes onTouchEvent return false.
        thresholdSent = true;
        if (listener != null) {
            listener.onProgress(100);
        }
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs corner to corner of the current size, so it is rebuilt whenever the
        // size changes.
        coverPaint.setShader(new LinearGradient(0, 0, w, h,
                new int[]{0xFF9CA3AF, 0xFFE5E7EB, 0xFF6B7280, 0xFFF3F4F6},
                null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = 22f * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, coverPaint);
        float centerY = getHeight() * 0.5f;
        if (!scratchPrompt.isEmpty()) {
            canvas.drawText(scratchPrompt, getWidth() / 2f, centerY, textPaint);
        }
        float density = getResources().getDisplayMetrics().density;
        // The sparkles sit at fixed spots, so every frame draws the same ones. For example i = 1
        // lands at 71% across and 60% down, and the dot radius cycles through 1, 2 and 3 dp.
        for (int i = 0; i < 18; i++) {
            float x = ((i * 71) % 100) / 100f * getWidth();
            float y = ((i * 43 + 17) % 100) / 100f * getHeight();
            canvas.drawCircle(x, y, (1 + i % 3) * density, sparklePaint);
        }
        // The path is drawn last so it clears the cover, the prompt and the sparkles beneath it.
        canvas.drawPath(scratchPath, clearPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        // After the threshold is reached, stop scratching and only hand touch interception
        // back to the parent when the gesture ends.
        if (thresholdSent) {
            // Events are still consumed here so the parent keeps its disallow request until the
            // gesture ends.
            int m = event.getActionMasked();
            if ((m == MotionEvent.ACTION_UP || m == MotionEvent.ACTION_CANCEL)
                    && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            return true;
        }
        // Tell the parent not to steal swipes while scratching before threshold.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scratchPath.moveTo(x, y);
                lastX = x;
                lastY = y;
                markCells(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Apply historical points first so fast swipes leave no empty island gaps.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    float historicalX = event.getHistoricalX(i);
                    float historicalY = event.getHistoricalY(i);
                    scratchPath.lineTo(historicalX, historicalY);
                    markSegment(lastX, lastY, historicalX, historicalY);
                    lastX = historicalX;
                    lastY = historicalY;
                }
                scratchPath.lineTo(x, y);
                markSegment(lastX, lastY, x, y);
                lastX = x;
                lastY = y;
                invalidate();
                dispatchProgress();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final point is added but lastX and lastY are left as they are, since the
                // next gesture starts with ACTION_DOWN.
                scratchPath.lineTo(x, y);
                markSegment(lastX, lastY, x, y);
                invalidate();
                dispatchProgress();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }

    private void markSegment(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        // The sample spacing is the larger of 8 px and 0.45 of the radius. Example at density 2:
        // radius 48, spacing 21.6, so a 100 px segment gives 4 steps and 5 samples at t = 0, 0.25,
        // 0.5, 0.75 and 1.
        int steps = Math.max(1, (int) (Math.hypot(dx, dy) / Math.max(8f, radius * 0.45f)));
        for (int i = 0; i <= steps; i++) {
            float t = i / (float) steps;
            markCells(x1 + dx * t, y1 + dy * t);
        }
    }

    private void markCells(float x, float y) {
        // Before layout the size is zero and dividing by it would be meaningless, so nothing is
        // marked.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        int columns = 24;
        int rows = 14;
        // The point is mapped to a grid cell and clamped, so touches outside the view mark edge
        // cells.
        int centerColumn = Math.max(0, Math.min(columns - 1, (int) (x / getWidth() * columns)));
        int centerRow = Math.max(0, Math.min(rows - 1, (int) (y / getHeight() * rows)));
        // The brush radius is converted to cells and is at least 1. Example: width 960 and radius
        // 48 gives ceil(1.2) = 2, so a square block 5 cells wide is marked.
        int radiusColumns = Math.max(1, (int) Math.ceil(radius / getWidth() * columns));
        int radiusRows = Math.max(1, (int) Math.ceil(radius / getHeight() * rows));
        for (int row = Math.max(0, centerRow - radiusRows); row <= Math.min(rows - 1, centerRow + radiusRows); row++) {
            for (int column = Math.max(0, centerColumn - radiusColumns); column <= Math.min(columns - 1, centerColumn + radiusColumns); column++) {
                int index = row * columns + column;
                // Only newly marked cells are counted, so passing over a cell again does not raise
                // progress.
                if (!cells[index]) {
                    cells[index] = true;
                    touchedCells++;
                }
            }
        }
    }

    private void dispatchProgress() {
        int progress = getProgressPercent();
        if (listener != null) {
            listener.onProgress(progress);
        }
        // Progress is reported on every call, but the threshold callback only fires while the flag
        // is clear.
        if (!thresholdSent && progress >= revealThreshold) {
            thresholdSent = true;
            if (listener != null) {
                listener.onRevealThreshold();
            }
        }
    }
}
