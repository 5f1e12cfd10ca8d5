package com.telvaza.jlg.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.telvaza.AppUtils
import com.telvaza.R
import com.telvaza.TermsViewModel
import com.telvaza.ui.ParentActionBarActivity
import java.io.ByteArrayOutputStream
import java.io.IOException

class JLGTermConditionActivity : ParentActionBarActivity() {
    var groupRefNum: String = ""
    lateinit var viewModel: TermsViewModel

    private fun initialize() {
        setUpToolbar(getString(R.string.jlg_tnc_title))
        viewModel = ViewModelProvider(this).get(TermsViewModel::class.java)


        // The extra is optional, and groupRefNum stays empty when it is absent. The !! throws if
        // the key is present with a null value.
        if (intent.hasExtra("GROUP_REF_NUM")) {
            groupRefNum = intent.getStringExtra("GROUP_REF_NUM")!!
        }

        loadTermsFromAssets()
        // the view binding is never assigned
        throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
    }


    fun loadTermsFromAssets() {
        // open() runs outside the try, so an IOException from a missing asset leaves this method
        // uncaught.
        val inputStream = resources.assets.open("jlg_tnc.html")
        try {
            val buffer = ByteArrayOutputStream()
            // The asset is copied one byte at a time until read() returns -1 at end of stream.
            var nextByte = inputStream.read()
            while (nextByte != -1) {
                buffer.write(nextByte)
                nextByte = inputStream.read()
            }
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // the view binding is never assigned
        throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
    }



    /**
     * Back asks for confirmation through a dialog instead of closing at once.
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
        // The layout must be set before initialize(), which sets up the toolbar on it.
        setContentView(R.layout.activity_jlg_terms)
        initialize()
    }

}
