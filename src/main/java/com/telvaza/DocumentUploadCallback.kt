package com.telvaza

import com.telvaza.jlg.model.JLGUploadDocumentModel

/** What a document-upload fragment is told when its upload ends (KYCBNPLDocument finds it by the document's tag). */
interface DocumentUploadCallback {
    fun onUploadError(message: String, docType: Int)

    fun onUploadSuccess(response: JLGUploadDocumentModel, docType: Int)
}
