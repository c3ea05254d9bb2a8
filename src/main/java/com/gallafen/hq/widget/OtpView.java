/*
 * An EditText set up for the code: a numeric keyboard, at most six characters, and getOTP to read
 * the text back.
 */
package com.gallafen.hq.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry field for the six-digit verification code sent by email.
 */
public class OtpView extends AppCompatEditText {
    private static final int LENGTH = 6;

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set from XML, so only this length limit applies.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
    }

    /** The digits entered so far, without spaces. */
    public String getOTP() {
        // Trims only the ends; null text gives the empty string.
        return getText() == null ? "" : getText().toString().trim();
    }
}
