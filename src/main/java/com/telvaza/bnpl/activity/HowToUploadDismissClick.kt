package com.telvaza.bnpl.activity

import android.view.View

/**
 * activity and its howToUploadDialog must be set before any click.
 */
class HowToUploadDismissClick: Function1<View,kotlin.Unit> {
    lateinit var activity : KYCBNPLDocument

    override fun invoke(p1: View) {
        onDismissClick(p1)
    }

    private fun onDismissClick(p1: View){
        activity.howToUploadDialog!!.dismiss()
    }

}
