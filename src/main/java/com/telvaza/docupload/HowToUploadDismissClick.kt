/*
 * Click handler that dismisses the activity's how-to-upload dialog, which must already exist.
 */
package com.telvaza.docupload

import android.view.View

internal class HowToUploadDismissClick(
    private val activity: KYCDocuments
) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.howToUploadDialog!!.dismiss()
    }
}
