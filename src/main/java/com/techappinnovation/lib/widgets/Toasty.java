/*
 * Builds a custom toast card by hand: a rounded background coloured by Type, a white bold title,
 * and a smaller message line only when the message has visible text. It places the card at the
 * bottom centre, 64 dp above the edge.
 */
package com.techappinnovation.lib.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

// A toast with a bold title and a message on a coloured card.
public class Toasty {
    public enum Type {SUCCESS, INFO, ERROR}

    public static void show(Activity activity, String title, String message, Type type) {
        // Nothing is shown for a null or finishing activity, because its resources are used for
        // every size below.
        if (activity == null || activity.isFinishing()) return;
        // SUCCESS is green and ERROR is red; INFO and a null type both fall through to blue.
        int color = type == Type.SUCCESS ? 0xFF2E7D32 : type == Type.ERROR ? 0xFFC62828 : 0xFF1565C0;
        int pad = dp(activity, 14);

        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        // The vertical padding is two thirds of the side padding, using integer division: at
        // density 2.0, pad is 28 px and the top and bottom get 56 / 3 = 18 px.
        card.setPadding(pad, pad * 2 / 3, pad, pad * 2 / 3);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(activity, 12));
        card.setBackground(bg);

        TextView t = new TextView(activity);
        t.setText(title);
        t.setTextColor(Color.WHITE);
        t.setTypeface(Typeface.DEFAULT_BOLD);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        card.addView(t);
        // A null, empty or whitespace-only message adds no second line, so the card then holds
        // only the title.
        if (message != null && !message.trim().isEmpty()) {
            TextView m = new TextView(activity);
            m.setText(message);
            m.setTextColor(Color.WHITE);
            m.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            card.addView(m);
        }

        // The toast is given the application context, while the card's views were inflated with
        // the activity.
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(card);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, dp(activity, 64));
        toast.show();
    }

    private static int dp(Activity a, int v) {
        // Multiplies by the display density and rounds: 14 dp at density 3.0 gives 42 px.
        return Math.round(v * a.getResources().getDisplayMetrics().density);
    }
}
