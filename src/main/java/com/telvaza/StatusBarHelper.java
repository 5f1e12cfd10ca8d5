package com.telvaza;

import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Sets the status bar's icons of a window: dark icons on a light bar when lightStatusBar is
 * true, light icons otherwise.
 */
public class StatusBarHelper {

    public StatusBarHelper(Window window, boolean lightStatusBar) {
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(lightStatusBar);
    }
}
