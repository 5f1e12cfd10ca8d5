/*
 * Clears a field's error message and its compound drawables on every text change, so a validation
 * error vanishes as soon as the user edits.
 */
package com.telvaza.ui.voucher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

class ErrorClearingWatcher(
    private val layout: TextInputLayout,
    private val text: EditText
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        layout.error = ""
        layout.isErrorEnabled = false
        // Passing 0 for all four slots removes any icon the field showed.
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    override fun afterTextChanged(s: Editable) {

    }
}
