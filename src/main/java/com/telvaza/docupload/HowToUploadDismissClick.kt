package com.telvaza.docupload

import android.view.View

/**
 * This dismisses the how-to dialog, which must already be set before the click.
 */
internal class HowToUploadDismissClick(
    private val mainActivity: KYCDocuments
) : (View) -> Unit {
    override fun invoke(v: View) {
        mainActivity.howToUploadDialog!!.dismiss()
    }
}
