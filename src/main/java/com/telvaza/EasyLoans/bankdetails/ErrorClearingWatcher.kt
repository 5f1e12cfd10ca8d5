/*
 * Clears the error shown on a TextInputLayout, and removes all compound drawables from its paired
 * field, as soon as the text changes; attachErrorWatcher installs one per form field.
 */
package com.telvaza.EasyLoans.bankdetails

import android.text.Editable
import android.text.TextWatcher

import androidx.appcompat.widget.AppCompatEditText

import com.google.android.material.textfield.TextInputLayout

class ErrorClearingWatcher(
    private val layout: TextInputLayout, private val text: AppCompatEditText
) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        layout.error = ""
        layout.isErrorEnabled = false
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
}
