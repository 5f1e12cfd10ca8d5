/*
 * Click handler that dismisses the activity's how-to-upload dialog, read through the companion
 * bridge; activity must be set and the dialog non-null.
 */
package com.telvaza.newtransactionflow.activity

import android.view.View

private class KYCDocumentHowToUploadDismissListener() : (View) -> Unit {
    lateinit var activity: KYCDocument

    override fun invoke(view: View) {
        var howToUploadDialog = KYCDocument.getHowToUploadDialog(activity)
        howToUploadDialog!!.dismiss()
    }
}
