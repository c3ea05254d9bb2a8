/*
 * Builds one policy line from a prefix plus the terms and privacy labels, colors each label with
 * the accent color, and makes each label open PageActivity. The launch carries a slug and the
 * label text as the page title.
 */
package com.gallafen.hq.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.PageActivity;

/** Makes the terms and privacy links in the auth policy text clickable. */
final class AuthPolicyLinks {
    private AuthPolicyLinks() {}

    static void bind(Activity activity, TextView textView) {
        String prefix = activity.getString(R.string.av_auth_policy_prefix);
        String terms = activity.getString(R.string.av_auth_terms_link);
        String privacy = activity.getString(R.string.av_auth_privacy_link);
        // Separators are a dot padded by two spaces on each side; only the two label ranges are
        // styled and clickable.
        String full = prefix + " " + terms + "  ·  " + privacy;
        SpannableString spannable = new SpannableString(full);
        int color = ContextCompat.getColor(activity, R.color.auth_accent);
        // link() uses indexOf, so it marks the first occurrence of each label anywhere in the full
        // string.
        link(activity, spannable, full, terms, "terms-of-use", color);
        link(activity, spannable, full, privacy, "privacy-policy", color);
        textView.setText(spannable);
        // LinkMovementMethod is needed for ClickableSpan to receive taps; the transparent
        // highlight hides the pressed-link tint.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    private static void link(Activity activity, SpannableString span, String full,
                              String needle, String slug, int color) {
        int start = full.indexOf(needle);
        // If a label is not found, its text is still shown but without color or click.
        if (start < 0) return;
        int end = start + needle.length();
        span.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) {
                Intent i = new Intent(activity, PageActivity.class);
                i.putExtra("slug", slug);
                i.putExtra("title", needle);
                activity.startActivity(i);
            }
        }, start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), start, end,
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
