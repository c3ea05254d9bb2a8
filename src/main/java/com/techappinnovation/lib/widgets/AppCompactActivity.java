package com.techappinnovation.lib.widgets;

import androidx.appcompat.app.AppCompatActivity;

// Base activity of the app's screens; everything comes from AppCompatActivity.
public class AppCompactActivity extends AppCompatActivity {
}
