/*
 * Shows the details of a voucher offer. onCreate builds VoucherOfferViewModel and attaches
 * observers to its viewDetails, offerVoucher and offerVoucherLimit streams before initView shows a
 * loading dialog and calls fetchViewDetails. A viewDetails success dismisses the dialog and binds
 * the first offer held in offerResponse. offerVoucher and offerVoucherLimit successes store their
 * result in offerResponse or limitResponse only when responseCode is 0 and success is true. Errors
 * open TechnicalErrorActivity.
 */
package com.telvaza.ui.voucher

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.telvaza.AppUtils
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity
import com.telvaza.R
import com.telvaza.VoucherOfferViewDetailsBinding
import com.telvaza.data.utils.Status
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.ui.voucher.model.VoucherLimitResponse
import com.telvaza.ui.voucher.model.VoucherOfferResponse
import com.telvaza.ui.voucher.viewModel.VoucherOfferViewModel
import com.telvaza.util.ApiRequestHelper

class VoucherOfferViewDetailsActivity : ParentActionBarActivity() {
    var toolbar: Toolbar? = null
    var supportBar: ActionBar? = null
    private lateinit var binding: VoucherOfferViewDetailsBinding
    lateinit var offerViewModel: VoucherOfferViewModel

     var offerResponse: VoucherOfferResponse = VoucherOfferResponse()
    var limitResponse: VoucherLimitResponse = VoucherLimitResponse()

    private fun setObservers() {
        offerViewModel.viewDetails.observe(
            this,
            Observer { resource ->

                when (resource.status) {
                    Status.SUCCESS -> {
                        ApiRequestHelper.dismissDialog(this)
                        // setData reads offerResponse, which only the offerVoucher observer
                        // replaces; until that has succeeded, it reads the default
                        // VoucherOfferResponse().
                        setData()

                    }
                    Status.ERROR -> {
                        ApiRequestHelper.dismissDialog(this)


                        // Concatenating with "" turns a null message into the text "null" instead
                        // of failing.
                        Toast.makeText(this, "" + resource.message, Toast.LENGTH_SHORT)
                            .show()
                        // This observer does not call finish, so going back from the error screen
                        // returns here, unlike the other two observers.
                        val intent = Intent(this, TechnicalErrorActivity::class.java)
                        startActivity(intent)
                    }
                    Status.LOADING -> {}
                }
            })


        offerViewModel.offerVoucher.observe(
            this,
            Observer { resource ->

                when (resource.status) {
                    Status.SUCCESS -> {
                        // A null data skips the whole let block, so nothing is stored and no
                        // screen change happens.
                        val apiResult: VoucherOfferResponse? = resource.data as VoucherOfferResponse?

                        apiResult?.let { result ->

                            val responseCode = result.responseCode

                            // A null or non-zero code goes to the error screen; code 0 with
                            // success false or null does nothing and keeps the previous
                            // offerResponse.
                            if ((responseCode != null) && (responseCode == 0)) {
                                if (result.success == true) {

                                    // This success path does not dismiss the loading dialog,
                                    // unlike the limit observer.
                                    offerResponse = result

                                }
                            } else {
                                ApiRequestHelper.dismissDialog(this)
                                val intent = Intent(this, TechnicalErrorActivity::class.java)
                                startActivity(intent)
                                finish()
                            }

                        }


                    }
                    // Shows the message, opens the error screen and closes this activity.
                    Status.ERROR -> {


                        Toast.makeText(this, "" + resource.message, Toast.LENGTH_SHORT)
                            .show()
                        val intent = Intent(this, TechnicalErrorActivity::class.java)
                        startActivity(intent)
                        finish()

                    }
                    Status.LOADING -> {}
                }
            })

        offerViewModel.offerVoucherLimit.observe(
            this,
            Observer { resource ->

                when (resource.status) {
                    Status.SUCCESS -> {

                        val apiResult: VoucherLimitResponse? = resource.data as  VoucherLimitResponse?

                        apiResult?.let { result ->

                            val responseCode = result.responseCode

                            if ((responseCode != null) && (responseCode == 0)) {

                                // The dialog is dismissed as soon as the code is 0, whether or not
                                // success is true.
                                ApiRequestHelper.dismissDialog(this)

                                if (result.success == true) {
                                    limitResponse = result



                                }
                            } else {
                                ApiRequestHelper.dismissDialog(this)
                                val intent = Intent(this, TechnicalErrorActivity::class.java)
                                startActivity(intent)
                                finish()
                            }

                        }



                    }
                    Status.ERROR -> {
                        ApiRequestHelper.dismissDialog(this)


                        Toast.makeText(this, "" + resource.message, Toast.LENGTH_SHORT)
                            .show()
                        val intent = Intent(this, TechnicalErrorActivity::class.java)
                        startActivity(intent)
                        finish()

                    }
                    Status.LOADING -> {}
                }
            })
    }


    private fun initViewModel() {
        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // configuration changes.
        offerViewModel = ViewModelProvider(this).get(VoucherOfferViewModel::class.java)
    }

    fun setupToolbar() {

        if (toolbar != null) {
            // Runs only when initView found a toolbar in the layout.
            toolbar!!.title = "View Details"
            setSupportActionBar(toolbar)
        }
        supportBar = supportActionBar
        if (supportBar != null) {
            supportBar!!.setDisplayHomeAsUpEnabled(true)
        }
        AppUtils.styleToolbarTitle(this@VoucherOfferViewDetailsActivity, toolbar)
    }

    fun initView() {
        toolbar = findViewById(R.id.toolbar)
        // The dialog stays up until the viewDetails observer sees success or error.
        ApiRequestHelper.showLoadingDialog(this)
        offerViewModel.fetchViewDetails()
            // The !! throws if the intent carries no voucher_type; the match is exact, so only
            // lowercase "amazon" or "flipkart" changes the logo.
            val voucherType = intent.getStringExtra("voucher_type")!!
            when(voucherType){
                "amazon"->{
                    binding.voucherLogoIV.setImageResource(R.drawable.ic_amazon_voucher_gift_card)
                }
                "flipkart"-> {
                    binding.voucherLogoIV.setImageResource(R.drawable.ic_flipkart_card_logo)
                }
            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VoucherOfferViewDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Order matters here. The view model must exist before observers attach. Observers must
        // attach before initView starts the fetch. setupToolbar needs the toolbar that initView
        // looks up.
        initViewModel()
        setObservers()
        initView()
        setupToolbar()

    }


    /**
     * Binds the first offer from the stored response to the layout's offerData variable.
     */
    fun setData() {
        val data = offerResponse.data

        // A null data, a null offerData or an empty offerData list binds null.
        val offerData = data?.offerData?.getOrNull(0)

        binding.offerData = offerData


    }
}
