/*
 * A fragment that inflates FragmentDocUploadBinding and, once its view exists, reads the "type"
 * argument to pick capture strings. Callers report outcomes through setDocumentResult or
 * showError, which store the result, message and docType and dismiss progressDialog if one is set.
 * binding is set only in onCreateView, so any callback arriving before it throws on the lateinit
 * property.
 */
package com.telvaza

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telvaza.databinding.FragmentDocUploadBinding
import com.telvaza.jlg.model.JLGUploadDocumentModel

class DocUploadFragment2 : Fragment() {
    /**
     * Last response passed to setDocumentResult; null until the first call.
     */
    var docModel: JLGUploadDocumentModel? = null
    var args: Bundle? = null
    /**
     * Assigned outside this class; both callbacks dismiss it when it is non-null.
     */
    var progressDialog: ProgressDialog? = null
    private lateinit var binding: FragmentDocUploadBinding
   var message = ""
   /**
    * Starts at -1 and is overwritten by whichever callback runs last.
    */
   var docType: Int? = -1

   override fun onCreateView(
       inflater: LayoutInflater,
       container: ViewGroup?,
       savedInstanceState: Bundle?
   ): View? {
       // Inflate the layout for this fragment
       binding = FragmentDocUploadBinding.inflate(inflater, container, false)
       // Until this runs, every use of binding throws UninitializedPropertyAccessException.
       return binding.root
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // Missing arguments become an empty Bundle, so getInt returns -1 and no branch matches.
      args = arguments
      if (args== null) {
         args =  Bundle()
      }
       // 2 uses the pancard_capture heading, 0 and 1 the aadhar_capture heading with front_side
       // and back_side respectively.
       when (args!!.getInt("type", -1)) {
           2 -> {
               val head = getString(R.string.pancard_capture)
               val content = getString(R.string.doc_capture_info)
               val name = getString(R.string.front_side)
               val caption= getString(R.string.doc_review_info)


           }
           0 -> {


               val head = getString(R.string.aadhar_capture)
               val content = getString(R.string.doc_capture_info)
               val name = getString(R.string.front_side)
               val caption= getString(R.string.doc_review_info)
           }
           1 -> {

               val head = getString(R.string.aadhar_capture)
               val content = getString(R.string.doc_capture_info)
               val name = getString(R.string.back_side)
               val caption= getString(R.string.doc_review_info)



           }
       }
       binding
   }

   /**
    * Stores the model and type before anything else, so they are kept even when responseCode is
    * not 0; only code 0 with docType 0 or 1 reaches the data check.
    */
   fun setDocumentResult(responseObj: JLGUploadDocumentModel, docType: Int) {
      docModel = responseObj
      this.docType = docType
      if (progressDialog != null) {
         progressDialog!!.dismiss()
      }
      when (responseObj.responseCode) {
         0 -> when (this.docType) {
              0 -> {
               if (responseObj.data != null) {
                  responseObj.data
                  binding
               }

              }
              1 -> {

               if (responseObj.data != null) {
                  responseObj.data
                  binding
               }
              }
         }
      }
      binding
   }

   /**
    * The message is logged through AppLogger2 and stored along with docType, replacing any earlier
    * values.
    */
   fun showError(message: String, docType: Int) {
      AppLogger2.log("message", "" + message)
      this.message = message
      this.docType = docType
      if (progressDialog != null) {
         progressDialog!!.dismiss()
      }
      binding
   }


   override fun onPause() {
      binding
      super.onPause()
   }

   override fun setUserVisibleHint(isVisibleToUser: Boolean) {
      super.setUserVisibleHint(isVisibleToUser)
   }

    override fun onResume() {
        super.onResume()
        binding
    }
}
