package com.telvaza

import com.telvaza.jlg.model.JLGUploadDocumentModel

/**
 * Implemented by a KYC screen's upload fragments, which are tagged with the document type they
 * upload and told how that upload ended.
 */
interface UploadResultListener {
    fun onDocumentUploadError(errorResponse: String, docType: Int)

    fun onDocumentUploadSuccess(responseObj: JLGUploadDocumentModel, docType: Int)
}
