package com.telvaza;

import androidx.core.app.ActivityCompat;

/** Name the code uses for ActivityCompat. */
public class PermissionRequester extends ActivityCompat {
}
