/*
 * Adapts the held recorder to ClaritySink by forwarding each reported error and each added event
 * through static calls on its class.
 */
package com.telvaza

import com.microsoft.clarity.f.f
import com.microsoft.clarity.models.observers.SerializedWebViewEvent
import com.microsoft.clarity.models.telemetry.ErrorType

internal class ClarityEventRecorder(private val recorder: f) : ClaritySink {
    override fun reportError(exception: Exception, errorType: ErrorType) {
        f.x(recorder, exception, errorType)
    }

    override fun addEvent(events: SerializedWebViewEvent) {
        f.k(recorder).add(events)
    }
}
