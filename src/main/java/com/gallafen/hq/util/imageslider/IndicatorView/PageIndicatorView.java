/*
 * Draws page-indicator dots for a pager. Attributes or setters fix count, size, colours,
 * orientation and mirroring, and setCount, setSelection and setProgress update the selected index
 * and fractional offset. onMeasure sizes the view to exactly the dots plus padding. onDraw paints
 * every dot unselected, then overlays the selection as the animation type directs. centre maps a
 * fractional index to a coordinate along the row, which lets that overlay sit between two dots.
 */
package com.gallafen.hq.util.imageslider.IndicatorView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.gallafen.hq.R;
import com.gallafen.hq.util.imageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * A row (or column) of dots, one a page, with the selected one drawn in the selected colour. The
 * selection follows the pager's scroll offset through setProgress, so the animation type shapes
 * the move between two dots. Reads the PageIndicatorView attributes when inflated.
 */
public class PageIndicatorView extends View {

    /**
     * Values of the orientation attribute and setter; any value other than VERTICAL lays the dots
     * out horizontally.
     */
    public static final int HORIZONTAL = 0, VERTICAL = 1;
    /**
     * RTL_ON always mirrors the row, RTL_AUTO mirrors only under a right-to-left layout direction,
     * and RTL_OFF or any other value never mirrors.
     */
    public static final int RTL_ON = 0, RTL_OFF = 1, RTL_AUTO = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /**
     * The setters keep selected within 0..count-1, and at 0 when count is 0; the attribute values
     * are taken as given.
     */
    private int count, selected;
    /**
     * Fraction 0..1 of the way from the selected dot to the next one; reset to 0 whenever the
     * selection or count is set directly.
     */
    private float offset;
    private float radius, dotPadding;
    private int selectedColor, unselectedColor;
    private int orientation, rtlMode;
    private IndicatorAnimationType animationType = IndicatorAnimationType.NONE;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius and gap default to 4dp each, so the default dot is 8dp wide.
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView);
        count = a.getInt(R.styleable.PageIndicatorView_piv_count, 0);
        selected = a.getInt(R.styleable.PageIndicatorView_piv_select, 0);
        radius = a.getDimension(R.styleable.PageIndicatorView_piv_radius, 4 * dp);
        dotPadding = a.getDimension(R.styleable.PageIndicatorView_piv_padding, 4 * dp);
        selectedColor = a.getColor(R.styleable.PageIndicatorView_piv_selectedColor, Color.WHITE);
        unselectedColor = a.getColor(R.styleable.PageIndicatorView_piv_unselectedColor, 0x80FFFFFF);
        orientation = a.getInt(R.styleable.PageIndicatorView_piv_orientation, HORIZONTAL);
        rtlMode = a.getInt(R.styleable.PageIndicatorView_piv_rtl_mode, RTL_AUTO);
        int type = a.getInt(R.styleable.PageIndicatorView_piv_animationType, 0);
        // Attribute values past the last type this view draws fall back to plain dots.
        if (type > 0 && type < IndicatorAnimationType.values().length) {
            animationType = IndicatorAnimationType.values()[type];
        }
        a.recycle();
    }

    public void setCount(int count) {
        // A shrunk count pulls the selection onto an existing dot: with selected 4, setCount(3)
        // moves it to 2. The new count changes the measured size, hence requestLayout.
        this.count = Math.max(0, count);
        if (selected >= this.count) selected = Math.max(0, this.count - 1);
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setSelection(int position) {
        // Clamped to the existing dots; with count 0 the result is 0.
        selected = Math.max(0, Math.min(position, count - 1));
        offset = 0;
        invalidate();
    }

    /**
     * position is the page on the left of the scroll and offset (0..1) how far the next page has
     * come in, as the pager reports them.
     */
    public void setProgress(int position, float offset) {
        if (count == 0) return;
        selected = Math.max(0, Math.min(position, count - 1));
        // The last dot has no next page, so its offset is dropped and nothing is drawn past the
        // end of the row.
        this.offset = selected == count - 1 ? 0 : offset;
        invalidate();
    }

    public void setAnimationType(IndicatorAnimationType type) {
        animationType = type == null ? IndicatorAnimationType.NONE : type;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    /**
     * Radius, gap and orientation change the measured size, so these setters request a layout
     * rather than only a redraw.
     */
    public void setRadius(float px) {
        radius = px;
        requestLayout();
    }

    public void setDotPadding(float px) {
        dotPadding = px;
        requestLayout();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public void setRtlMode(int rtlMode) {
        this.rtlMode = rtlMode;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Length along the row is count diameters plus count-1 gaps. For example, 5 dots with
        // radius 4px and gap 4px give 5*8 + 4*4 = 56px along and 8px across.
        int along = count == 0 ? 0 : Math.round(count * 2 * radius + (count - 1) * dotPadding);
        int across = count == 0 ? 0 : Math.round(2 * radius);
        int w = (orientation == VERTICAL ? across : along) + getPaddingLeft() + getPaddingRight();
        int h = (orientation == VERTICAL ? along : across) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or smaller parent spec override the size the dots need.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private boolean mirrored() {
        return rtlMode == RTL_ON || (rtlMode == RTL_AUTO && getLayoutDirection() == LAYOUT_DIRECTION_RTL);
    }

    /**
     * Centre of the dot at a (fractional) page index, measured along the row.
     */
    private float centre(float index) {
        // Mirroring reverses the index, so with 5 dots index 0 lands in slot 4. Fractional indexes
        // mirror too, so a moving selection runs right to left.
        float i = mirrored() ? count - 1 - index : index;
        float start = orientation == VERTICAL ? getPaddingTop() : getPaddingLeft();
        // Each slot spans one diameter plus one gap. With padding 0, radius 4 and gap 4, index 2
        // centres at 4 + 2*12 = 28.
        return start + radius + i * (2 * radius + dotPadding);
    }

    private void dot(Canvas canvas, float along, float r, int color) {
        paint.setColor(color);
        // The cross-axis centre is one radius in from the leading padding, so dots sit against the
        // top (or left) edge of a taller view rather than in its middle.
        float across = (orientation == VERTICAL ? getPaddingLeft() : getPaddingTop()) + radius;
        if (orientation == VERTICAL) canvas.drawCircle(across, along, r, paint);
        else canvas.drawCircle(along, across, r, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) return;
        // The neighbour the pager scrolls towards, clamped so that the last dot has itself as
        // next.
        int next = Math.min(selected + 1, count - 1);
        // SCALE draws unselected dots at 70% of the radius and grows the selected one back to full
        // size; the other types use the full radius throughout.
        float small = animationType == IndicatorAnimationType.SCALE ? radius * 0.7f : radius;
        for (int i = 0; i < count; i++) {
            dot(canvas, centre(i), small, unselectedColor);
        }
        switch (animationType) {
            case COLOR:
            case SCALE:
                // The leaving dot fades out of the selected colour while the next one fades in.
                dot(canvas, centre(selected), small + (radius - small) * (1 - offset),
                        ColorUtils.blendARGB(selectedColor, unselectedColor, offset));
                // When selected is the last dot, next equals it and offset is 0, so only the
                // leaving dot is drawn.
                if (next != selected) {
                    dot(canvas, centre(next), small + (radius - small) * offset,
                            ColorUtils.blendARGB(unselectedColor, selectedColor, offset));
                }
                break;
            case SLIDE:
                // selected + offset is fractional, so centre places the dot between two slots;
                // offset 0.25 puts it a quarter of the way to the next one.
                dot(canvas, centre(selected + offset), radius, selectedColor);
                break;
            case WORM: {
                // In the first half the head runs to the next dot; in the second the tail follows.
                float head = centre(selected + Math.min(1f, offset * 2));
                // At offset 0.25 the head is halfway to the next dot and the tail is still at
                // selected; at 0.75 the head has arrived and the tail is halfway.
                float tail = centre(selected + Math.max(0f, offset * 2 - 1));
                // min and max keep from before to even when mirroring makes the coordinates run
                // backwards.
                float from = Math.min(head, tail) - radius, to = Math.max(head, tail) + radius;
                // The capsule is one diameter thick and reaches a radius past each end centre; its
                // corner radius equals the dot radius, so its ends are round.
                float across = (orientation == VERTICAL ? getPaddingLeft() : getPaddingTop());
                if (orientation == VERTICAL) rect.set(across, from, across + 2 * radius, to);
                else rect.set(from, across, to, across + 2 * radius);
                paint.setColor(selectedColor);
                canvas.drawRoundRect(rect, radius, radius, paint);
                break;
            }
            default:
                // NONE switches the selected dot at the halfway point of the scroll.
                dot(canvas, centre(offset < 0.5f ? selected : next), radius, selectedColor);
                break;
        }
    }
}
