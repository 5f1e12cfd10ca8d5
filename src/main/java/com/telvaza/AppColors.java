package com.telvaza;

import androidx.core.content.ContextCompat;

/** Name the code uses for ContextCompat. */
public class AppColors extends ContextCompat {
}
