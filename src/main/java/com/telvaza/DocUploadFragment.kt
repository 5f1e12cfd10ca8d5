/*
 * Shows a document capture screen inflated from fragment_doc_upload. In onViewCreated it wraps the
 * view in a ViewBinding and selects string resources by the integer "type" argument. Type 0 looks
 * up aadhar_capture and front_side, 1 looks up aadhar_capture and back_side, and 2 looks up
 * pancard_capture and front_side, each with doc_capture_info and doc_review_info; any other value
 * looks up none. The binding is assigned only in onViewCreated, so onPause and onResume rely on
 * the view having been created first.
 */
package com.telvaza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

class DocUploadFragment : Fragment() {
    private var label: String = ""
    private var docType: Int? = -1
    private var bundle: Bundle? = null

    // Assigned in onViewCreated and wraps the inflated view
    private lateinit var binding: ViewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_doc_upload, container, false)
    }

    override fun onPause() {
        super.onPause()
        binding.root
    }

    override fun onResume() {
        super.onResume()
        binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda implements ViewBinding's single getRoot method, returning the view inflated
        // in onCreateView.
        binding = ViewBinding { view }
        bundle = arguments
        // Without arguments an empty Bundle is used, so getInt returns -1 and the else branch
        // runs.
        if (bundle == null) {
            bundle = Bundle()
        }
        val type = bundle!!.getInt("type", -1)

        when (type) {
            0 -> {
                resources.getString(R.string.aadhar_capture)
                resources.getString(R.string.doc_capture_info)
                resources.getString(R.string.front_side)
                resources.getString(R.string.doc_review_info)
            }
            1 -> {
                resources.getString(R.string.aadhar_capture)
                resources.getString(R.string.doc_capture_info)
                resources.getString(R.string.back_side)
                resources.getString(R.string.doc_review_info)
            }
            2 -> {
                resources.getString(R.string.pancard_capture)
                resources.getString(R.string.doc_capture_info)
                resources.getString(R.string.front_side)
                resources.getString(R.string.doc_review_info)
            }
            else -> {
            }
        }
        binding.root
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }
}
