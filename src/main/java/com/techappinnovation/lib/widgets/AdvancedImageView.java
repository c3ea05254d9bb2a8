/*
 * Image view that adds no behaviour of its own; both constructors pass straight to
 * AppCompatImageView, and the attrs one lets XML inflation work.
 */
package com.techappinnovation.lib.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

// Image view used in the app's layouts (src/tint handled by AppCompat).
public class AdvancedImageView extends AppCompatImageView {
    public AdvancedImageView(Context context) {
        super(context);
    }

    public AdvancedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
