/*
 * Two argument-free callbacks report only failure or success, with no data.
 */
package com.app.kisshtpayment.interfaces

interface APIResponseInterface {
    fun onFailure()
    fun onSuccess()
}
