package com.telvaza.jlg.activity

import android.os.Bundle
import com.telvaza.R
import com.telvaza.ui.ParentActionBarActivity

/**
 * Fee structure screen opened with request code 111. The loan arrives under the "LoanDetail"
 * binder extra.
 */
class JLGLoanDetailFreeStructureActivity : ParentActionBarActivity() {

    private fun setupTitle() {
        setUpToolbar(getString(R.string.view_details))
        // The view binding is never initialized, so using it always fails here.
        throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
    }

    fun onBindingAction() {
        // The view binding is never initialized, so using it always fails here.
        throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupTitle, because the toolbar comes from it.
        setContentView(R.layout.activity_jlg_loan_details_fee_structure)
        setupTitle()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
