package com.telvaza.transactionflow

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.telvaza.R
import com.telvaza.ValidationUtils

/** Watches a PAN field: a complete entry that is not a valid PAN gets the field's error. */
class InputValidator(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        editText.error = if (s.length < 10 || isPanValid(s.toString())) null
        else editText.context.getString(R.string.error_please_enter_your_pan_number)
    }

    companion object {
        @JvmStatic
        fun isPanValid(pan: String): Boolean = ValidationUtils.isValidPanWithLogging(pan)
    }
}
