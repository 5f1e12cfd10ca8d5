/*
 * Shows a voucher's loan details: onCreate inflates the binding, initView looks up the toolbar and
 * sets the logo and how-to-use text for the voucher type, then setupToolbar titles the toolbar,
 * installs it as the support action bar and enables the up arrow.
 */
package com.telvaza.ui.voucher

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.telvaza.AppUtils
import com.telvaza.R
import com.telvaza.VoucherLoanDetailsBinding

class VoucherViewLoanDetailsActivity : AppCompatActivity() {
    var toolbar: Toolbar? = null
    var actionBar: ActionBar? = null
    lateinit var binding: VoucherLoanDetailsBinding
    private var voucherType: String = ""

    fun setupToolbar() {
        if (toolbar != null) {
            toolbar!!.title = "Loan Details"
            setSupportActionBar(toolbar)
        }
        actionBar = supportActionBar
        if (actionBar != null) {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        AppUtils.styleToolbarTitle(this@VoucherViewLoanDetailsActivity, toolbar)
    }

    fun initView() {
        toolbar = findViewById(R.id.toolbar)
        // voucherType is assigned here instead of being read from the intent; with "amazon", the
        // gift-card logo and gift-card usage text are shown.
        voucherType = "amazon"
        // Each type sets both the logo and its matching how-to-use string.
        if (voucherType == "amazon") {
            binding.voucherLogoIV.setImageResource(R.drawable.ic_amazon_voucher_gift_card)
            binding.howToUseTV.text = resources.getString(R.string.how_to_use_gift_card)
        } else if (voucherType == "flipkart") {
            binding.voucherLogoIV.setImageResource(R.drawable.ic_flipkart_card_logo)
            binding.howToUseTV.text = resources.getString(R.string.how_to_use_e_voucher)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VoucherLoanDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView()
        // This must follow initView, which assigns the toolbar.
        setupToolbar()
    }
}
