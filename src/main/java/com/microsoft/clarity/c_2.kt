/*
 * Passes each received exception to d.a_2.e, tagged ErrorType.Initialization.
 */
package com.microsoft.clarity

import com.microsoft.clarity.models.telemetry.ErrorType

object c_2 : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        d.a_2.e(error, ErrorType.Initialization)
    }
}
