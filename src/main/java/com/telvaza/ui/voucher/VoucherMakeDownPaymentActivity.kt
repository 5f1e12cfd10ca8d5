/*
 * Shows the down-payment screen: onCreate sets the layout, initView looks up the toolbar, and
 * setupToolbar titles it, installs it as the support action bar and turns on the up arrow.
 */
package com.telvaza.ui.voucher

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.telvaza.AppUtils
import com.telvaza.R

class VoucherMakeDownPaymentActivity : AppCompatActivity() {
    var toolbar: Toolbar? = null
    var actionBar: ActionBar? = null
    fun setupToolbar() {
        // If the layout has no toolbar with this id, the title and setSupportActionBar steps are
        // skipped.
        if (toolbar != null) {
            toolbar!!.title = "Make Downpayment"
            setSupportActionBar(toolbar)
        }
        actionBar = supportActionBar
        if (actionBar != null) {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        AppUtils.styleToolbarTitle(this@VoucherMakeDownPaymentActivity, toolbar)
    }

    fun initView() {
        toolbar = findViewById(R.id.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher_make_down_payment)

        initView()
        // This must follow initView, which assigns the toolbar.
        setupToolbar()
    }
}
