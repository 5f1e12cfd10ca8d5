package com.telvaza.jlg.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.telvaza.R
import com.telvaza.data.utils.Status
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.ui.voucher.viewModel.KYCDocumentViewModel
import com.telvaza.util.ApiRequestHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream

/**
 * Photo KYC of the group loan: the Aadhaar card's front (document type 1) and back (2) and a selfie
 * (3), each taken with the camera and uploaded; once all three are in, the screen returns RESULT_OK
 * to JLGKYCDocuments.
 */
class JLGOCRActivity : ParentActionBarActivity() {
    private lateinit var viewModel: KYCDocumentViewModel
    private val uploaded = HashSet<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jlg_ocr)
        setUpToolbar(getString(R.string.jlg_ocr_title))
        viewModel = ViewModelProvider(this)[KYCDocumentViewModel::class.java]
        findViewById<Button>(R.id.btn_aadhaar_front).setOnClickListener { takePhoto(1) }
        findViewById<Button>(R.id.btn_aadhaar_back).setOnClickListener { takePhoto(2) }
        findViewById<Button>(R.id.btn_selfie).setOnClickListener { takePhoto(3) }
        viewModel.uploadResultLiveData.observe(this) {
            when (it.status) {
                Status.LOADING -> ApiRequestHelper.showLoadingDialog(this)
                Status.SUCCESS -> {
                    ApiRequestHelper.dismissDialog(this)
                    uploaded.add(it.data!!.docType)
                    if (uploaded.size == 3) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
                else -> {
                    ApiRequestHelper.dismissDialog(this)
                    Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun takePhoto(docType: Int) {
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), docType)
    }

    /** The camera's photo of the document asked for (the request code) is uploaded as a JPEG. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val photo = photoPart(data, "document$requestCode.jpg") ?: return
        viewModel.postCustomerDocuments(
            formText("JLG"), formText("$requestCode"), formText(if (requestCode == 3) "1" else "0"), formText("OCR"), photo, requestCode
        )
    }
}

/** A text part of a document upload's form. */
fun formText(value: String) = value.toRequestBody("text/plain".toMediaType())

/** The camera's photo (the thumbnail in its result's "data") as the upload's JPEG file part, or null when none came back. */
fun photoPart(data: Intent?, name: String): MultipartBody.Part? {
    val photo = data?.extras?.get("data") as? Bitmap ?: return null
    val jpeg = ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    return MultipartBody.Part.createFormData("file", name, jpeg.toRequestBody("image/jpeg".toMediaType()))
}
