package com.telvaza

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * A progress loader that the user can't dismiss while a call runs.
 */
class LoaderAlertDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
