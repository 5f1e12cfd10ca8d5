/*
 * Shows the group loan terms from a bundled HTML asset in a WebView and, once the consent box is
 * ticked and the network check passes, asks TermsViewModel to accept the terms for the group
 * reference from the intent. onCreate inflates the binding before initialize, which uses it for
 * the WebView and the button. Results come back through the view model's state to
 * NextButtonResultHandler, which closes the screen with RESULT_OK on success. onDestroy clears the
 * view model's data.
 */
package com.telvaza.jlg.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.telvaza.AppUtils
import com.telvaza.R
import com.telvaza.TermsViewModel
import com.telvaza.ToastHelper
import com.telvaza.databinding.ActivityJlgTermsBinding
import com.telvaza.ui.ParentActionBarActivity
import java.io.ByteArrayOutputStream
import java.io.IOException

class JLGTermConditionActivity : ParentActionBarActivity() {
    /**
     * This stays "" when the intent has no "GROUP_REF_NUM" extra, and acceptTerms then receives
     * "".
     */
    var groupRefNum: String = ""
    lateinit var viewModel: TermsViewModel
    private lateinit var binding: ActivityJlgTermsBinding

    private fun initialize() {
        setUpToolbar(getString(R.string.jlg_tnc_title))
        viewModel = ViewModelProvider(this).get(TermsViewModel::class.java)


        if (intent.hasExtra("GROUP_REF_NUM")) {
            // The !! throws if the key is present but its value is null.
            groupRefNum = intent.getStringExtra("GROUP_REF_NUM")!!
        }

        loadTermsFromAssets()
        // also sets the handler's lateinit activity before observe registers it, so any state that
        // is delivered finds it set.
        viewModel.state.observe(this, NextButtonResultHandler().also { it.activity = this })
        binding.btnNext.setOnClickListener {
            // Consent is checked first, so the network check and the request only run after the
            // box is ticked.
            if (!binding.cbAccept.isChecked) {
                ToastHelper.show(this, getString(R.string.jlg_tnc_consent_error))
            } else if (AppUtils.isNetworkAvailable(this, true)) {
                viewModel.acceptTerms(groupRefNum)
            }
        }
    }


    fun loadTermsFromAssets() {
        val inputStream = resources.assets.open("jlg_tnc.html")
        try {
            val buffer = ByteArrayOutputStream()
            // Reads one byte at a time until read returns -1 at the end of the stream.
            var nextByte = inputStream.read()
            while (nextByte != -1) {
                buffer.write(nextByte)
                nextByte = inputStream.read()
            }
            inputStream.close()
            binding.webView.loadDataWithBaseURL(null, buffer.toString(), "text/html", "UTF-8", null)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }



    /**
     * Back shows AppUtils.showGoBackDialog instead of calling super, so Back alone does not close
     * this screen.
     */
    override fun onBackPressed() {
        AppUtils.showGoBackDialog(this)
    }

    override fun onDestroy() {
        viewModel.clearData()
        super.onDestroy()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJlgTermsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialize()
    }

}
