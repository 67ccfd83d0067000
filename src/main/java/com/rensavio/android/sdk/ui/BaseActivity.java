package com.rensavio.android.sdk.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the media module's screens.
 */
public class BaseActivity extends AppCompatActivity {
}
