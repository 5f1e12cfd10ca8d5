package com.telvaza.bnpl.activity

import android.os.Bundle
import android.widget.FrameLayout
import com.telvaza.R
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.ui.offlineAadhar.OfflineAadharFragment

/**
 * The e-Aadhaar step that KYCBNPLDocument starts for a result: it hosts OfflineAadharFragment, which sets the
 * result and finishes it.
 */
class AadhaarActivity : ParentActionBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(R.id.container, OfflineAadharFragment()).commit()
        }
    }
}
