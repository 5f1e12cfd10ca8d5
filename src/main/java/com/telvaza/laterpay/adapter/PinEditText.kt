package com.telvaza.laterpay.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * The 4-digit PIN field of the PIN and payment screens. The back listener runs when delete is
 * pressed on an empty field.
 */
class PinEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    private var backListener: (() -> Unit)? = null

    fun setBackListener(listener: () -> Unit) {
        backListener = listener
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && text.isNullOrEmpty()) backListener?.invoke()
        return super.onKeyDown(keyCode, event)
    }

    fun clearText() = setText("")

    fun getPin(): String = text.toString()

    fun resetPin() = clearText()
}
