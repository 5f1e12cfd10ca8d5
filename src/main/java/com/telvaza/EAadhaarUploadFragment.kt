package com.telvaza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.telvaza.docupload.KYCDocuments

import org.json.JSONObject

/**
 * The e-Aadhaar upload step that KYCDocuments hosts under the tags "0" (front) and "1" (back):
 * its button has KYCDocuments take and upload the photo of its side, and it shows the upload's
 * error or the server's answer.
 */
class EAadhaarUploadFragment : Fragment() {
    private var messageView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val side = tag
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply {
                setText(if (side == "1") R.string.upload_aadhaar_back else R.string.upload_aadhaar_front)
                setOnClickListener { (activity as KYCDocuments).takeAadhaarPhoto(side!!.toInt()) }
            })
            addView(TextView(context).also { messageView = it })
        }
    }

    fun showError(message: String, requestCode: Int) {
        messageView?.text = message
    }

    fun showResponse(response: JSONObject, requestCode: Int) {
        messageView?.text = response.optString("info")
    }
}
