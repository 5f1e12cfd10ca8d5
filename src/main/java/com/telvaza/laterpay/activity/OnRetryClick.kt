/*
 * Handles retry clicks by calling BillDetailsActivity.retryLoading.
 */
package com.telvaza.laterpay.activity

import android.view.View

class OnRetryClick(private val activity: BillDetailsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.retryLoading()
    }
}
