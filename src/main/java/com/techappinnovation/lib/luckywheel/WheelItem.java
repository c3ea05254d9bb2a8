package com.techappinnovation.lib.luckywheel;

import android.graphics.Bitmap;

// One wheel segment: background colour, icon and label.
public class WheelItem {
    public int color;
    public Bitmap icon;
    public String text;

    public WheelItem(int color, Bitmap icon, String text) {
        this.color = color;
        this.icon = icon;
        this.text = text;
    }
}
