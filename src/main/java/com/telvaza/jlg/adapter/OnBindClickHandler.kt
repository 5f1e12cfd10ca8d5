/*
 * Forwards a view click to owner's optional onPayClick; owner must be set before any click.
 */
package com.telvaza.jlg.adapter

import android.view.View
import com.telvaza.PaymentRowCallbacks

class OnBindClickHandler : (View) -> Unit {
    lateinit var owner: PaymentRowCallbacks

    fun onClick(it: View) {
        owner.onPayClick?.invoke()
    }

    override fun invoke(it: View) {
        onClick(it)
    }
}
