/*
 * Shows a voucher's spending limit. onCreate inflates the binding and calls initialize, which
 * reads the voucher type and a VoucherLimitResponse wrapped in a binder from the launching
 * intent's extras. After a 300 ms delay on the main looper, handleLimitResponse picks a logo for
 * the type and binds the response to the layout. Tapping the instructions text opens
 * ScreenshotActivity with the same type.
 */
package com.telvaza.ui.voucher

import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.telvaza.ObjectWrapperForBinder
import com.telvaza.R
import com.telvaza.VoucherListBinding
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.ui.upi_disbursal.ScreenshotActivity
import com.telvaza.ui.voucher.model.VoucherLimitResponse
import com.telvaza.util.UtilKT

class VoucherListActivity : ParentActionBarActivity() {
    private lateinit var binding: VoucherListBinding
    private var voucherType: String? = null

    private fun initialize() {
        setUpToolbar(getString(R.string.shop))

        voucherType = intent.extras?.getString("voucher_type", "")
        // The binder extra is unwrapped through ObjectWrapperForBinder; if the extra is missing,
        // loanDetails is null and nothing gets bound.
        var loanDetails = (intent.extras?.getBinder("voucher_additional_data") as ObjectWrapperForBinder?)?.data

        Handler(mainLooper).postDelayed({
            loanDetails?.let { handleLimitResponse(it) }
        }, 300)

        binding.instructionsTV.setSafeOnClickListener { launchScreenshot() }
    }

    private fun handleLimitResponse(amount: Any?) {
        // The type is lowercased first, so "Amazon" and "amazon" both match; any other type leaves
        // the layout's default logo.
        when (voucherType?.lowercase()) {
            "amazon" -> {
                binding.voucherLogoIV.setImageResource(R.drawable.ic_amazon_voucher_gift_card)
            }

            "flipkart" -> {
                binding.voucherLogoIV.setImageResource(R.drawable.ic_flipkart_card_logo)
            }
        }
        // The wrapped data must be a VoucherLimitResponse, since this cast throws otherwise.
        val response = amount as VoucherLimitResponse
        binding.limitResponse = response
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VoucherListBinding.inflate(layoutInflater)
        setContentView(binding.root)


        initialize()

    }

    private fun launchScreenshot() {
        val intent = Intent(this, ScreenshotActivity::class.java)
        // A null type is sent as an empty string.
        intent.putExtra("type", voucherType ?: "")
        startActivity(intent)
    }

}
