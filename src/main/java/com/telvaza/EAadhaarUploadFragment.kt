package com.telvaza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import org.json.JSONObject

/**
 * The e-Aadhaar upload step that KYCDocuments hosts under the tags "0" (front) and "1" (back):
 * it shows the upload's error or the server's answer.
 */
class EAadhaarUploadFragment : Fragment() {
    private var messageView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).also { messageView = it }

    fun showError(message: String, requestCode: Int) {
        messageView?.text = message
    }

    fun showResponse(response: JSONObject, requestCode: Int) {
        messageView?.text = response.optString("message")
    }
}
