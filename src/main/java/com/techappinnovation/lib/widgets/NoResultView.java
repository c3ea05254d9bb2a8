/*
 * A centred vertical empty-state panel built in code: a fixed-size image, a bold title, a muted
 * subtitle and a pill-shaped button, stacked with fixed top margins. The image and the button
 * start hidden. setImage and setButtonText decide whether they show, so a caller that never sets
 * them gets only the two texts. show() makes the panel visible and fades it in. All sizes go
 * through dp(), so the layout keeps its proportions across screen densities.
 */
package com.techappinnovation.lib.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

// Empty-state panel: image, title, subtitle and an optional button (shown once it has text).
public class NoResultView extends LinearLayout {
    private final ImageView image;
    private final TextView title;
    private final TextView subtitle;
    private final Button button;

    public NoResultView(Context context) {
        this(context, null);
    }

    public NoResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = dp(24);
        setPadding(pad, pad, pad, pad);

        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        // Hidden until setImage receives a non-zero resource, so an image-less panel leaves no 140
        // dp gap above the title.
        image.setVisibility(GONE);
        addView(image, new LayoutParams(dp(140), dp(140)));

        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.WHITE);
        LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tp.topMargin = dp(16);
        addView(title, tp);

        subtitle = new TextView(context);
        subtitle.setGravity(Gravity.CENTER);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subtitle.setTextColor(0xFFB8BCD6);
        LayoutParams sp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sp.topMargin = dp(8);
        addView(subtitle, sp);

        button = new Button(context);
        button.setAllCaps(false);
        button.setTextColor(Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFF4B40B5);
        bg.setCornerRadius(dp(24));
        button.setBackground(bg);
        button.setPadding(dp(24), 0, dp(24), 0);
        // Hidden until setButtonText gives it non-empty text.
        button.setVisibility(GONE);
        // The height is fixed at 44 dp and the width follows the text, so the 24 dp side padding
        // plus the text set the pill's width.
        LayoutParams bp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(44));
        bp.topMargin = dp(20);
        addView(button, bp);
    }

    public void show() {
        // Visibility is set before the animation starts, because an animation on a GONE view would
        // not be drawn.
        setVisibility(VISIBLE);
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(300);
        startAnimation(fade);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setSubtitle(String text) {
        subtitle.setText(text);
    }

    public void setImage(@DrawableRes int res) {
        image.setImageResource(res);
        // Resource id 0 hides the image, so setImage(0) removes a previously shown picture.
        image.setVisibility(res == 0 ? GONE : VISIBLE);
    }

    public void setButtonText(String text) {
        button.setText(text);
        // Only null or "" hides the button; whitespace-only text such as " " still shows it.
        button.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setOnButtonClickListener(View.OnClickListener l) {
        button.setOnClickListener(l);
    }

    private int dp(int v) {
        // Converts dp to pixels and rounds to the nearest pixel; at density 2.0, dp(24) gives 48
        // and dp(140) gives 280.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics()));
    }
}
