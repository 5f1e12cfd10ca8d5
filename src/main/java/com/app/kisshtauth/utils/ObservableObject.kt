package com.app.kisshtauth.utils

import java.util.Observable

/**
 * Hands the OTP read from an SMS to the observing OTP screen.
 */
class ObservableObject private constructor() : Observable() {

    fun updateValue(data: Any) {
        synchronized(this) {
            setChanged()
            notifyObservers(data)
        }
    }

    companion object {
        private val instance = ObservableObject()

        fun getInstance(): ObservableObject = instance
    }
}
