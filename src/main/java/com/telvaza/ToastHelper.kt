/*
 * Every entry point, including those of NetworkToast, ends in show, which makes a short toast; the
 * many names all route to the same behaviour.
 */
package com.telvaza

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Short toasts for messages and errors; NetworkToast (also networkToast, messageDisplayer) for network errors. */
object ToastHelper {
    @JvmField
    val networkToast = NetworkToast

    /**
     * Same object as networkToast, kept under a second field name for callers.
     */
    @JvmField
    val messageDisplayer = NetworkToast

    @JvmStatic
    fun show(context: Context?, message: String?) {
        // A null context drops the message silently rather than failing.
        if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context?, message: String?) = show(context, message)

    /**
     * With a null context, getString is skipped and show then returns without a toast.
     */
    @JvmStatic
    fun showToast(context: Context?, @StringRes message: Int) = show(context, context?.getString(message))

    @JvmStatic
    fun showToastRes(context: Context?, @StringRes message: Int) = showToast(context, message)

    @JvmStatic
    fun showMessage(context: Context?, message: String?) = show(context, message)

    @JvmStatic
    fun showError(context: Context?, message: String?) = show(context, message)

    @JvmStatic
    fun showErrorToast(context: Context?, message: String?) = show(context, message)

    object NetworkToast {
        @JvmStatic
        fun show(context: Context?, message: String?) = ToastHelper.show(context, message)

        @JvmStatic
        fun showError(context: Context?, message: String?) = ToastHelper.show(context, message)

        @JvmStatic
        fun showMessage(context: Context?, message: String?) = ToastHelper.show(context, message)

        // Goes through the resource overload, so a null context is handled as in showToast.
        @JvmStatic
        fun showRes(context: Context?, @StringRes message: Int) = ToastHelper.showToast(context, message)
    }
}
