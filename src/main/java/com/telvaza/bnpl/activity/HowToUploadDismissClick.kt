/*
 * Closes the assigned activity's how-to-upload sheet on click; set activity before any click.
 */
package com.telvaza.bnpl.activity

import android.view.View

class HowToUploadDismissClick: (View) -> Unit {
    lateinit var activity : KYCBNPLDocument

    override fun invoke(view: View) {
        activity.howToUploadDialog!!.dismiss()
    }

}
