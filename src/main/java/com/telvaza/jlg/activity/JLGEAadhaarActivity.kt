package com.telvaza.jlg.activity

import android.os.Bundle
import android.widget.Button
import com.telvaza.R
import com.telvaza.ui.ParentActionBarActivity

/**
 * Stand-in for the e-Aadhaar step, which verifies the Aadhaar through the identity authority's own
 * service (not rebuilt here): it says so and returns 1, which JLGKYCDocuments takes as a cancelled
 * e-Aadhaar and answers by offering the photo upload instead.
 */
class JLGEAadhaarActivity : ParentActionBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jlg_eaadhaar)
        setUpToolbar(getString(R.string.jlg_eaadhaar_title))
        findViewById<Button>(R.id.btn_use_photos).setOnClickListener {
            setResult(1)
            finish()
        }
    }
}
