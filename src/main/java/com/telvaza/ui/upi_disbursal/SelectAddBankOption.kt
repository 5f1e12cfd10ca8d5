/*
 * Lets the user choose between adding a UPI id and adding a bank account, and passes the chosen
 * child screen's result back to its own caller. onCreate stores the token and wires the two
 * options to child activities that are started for a result. Each onResume hides the keyboard and
 * fetches the user's bank list, caching the model and showing the bank option when accounts exist.
 * When a child returns an accepted result, onActivityResult copies it into this screen's result
 * and finishes.
 */
package com.telvaza.ui.upi_disbursal

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.kisshtpayment.PaymentUtil
import com.telvaza.ActivitySelectAddBankOptBinding
import com.telvaza.AppLogger2
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.EasyLoans.bankdetails.BankDetailsFastCashActivity
import com.telvaza.EasyLoans.model.UserBankListModel
import com.telvaza.R
import com.telvaza.model.UpiListResponse
import com.telvaza.util.ApiRequestHelper

class SelectAddBankOption : AppCompatActivity() {
    private lateinit var binding: ActivitySelectAddBankOptBinding
    private var upiResponse: UpiListResponse? = null
    private var bankModel: UserBankListModel?=null
    /**
     * onActivityResult uses these request codes to tell which child screen returned.
     */
    val upiRequestCode = 201
    val bankRequestCode = 202
    private var authToken: String = ""


    /**
     * The bank screen counts only RESULT_OK, while the UPI screen also counts RESULT_FIRST_USER;
     * both are passed up as RESULT_OK with the child's data, and any other result leaves this
     * screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == bankRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        } else if (requestCode == upiRequestCode && (resultCode == RESULT_OK || resultCode == AppCompatActivity.RESULT_FIRST_USER )) {
            setResult(RESULT_OK, data)
            finish()
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authToken = intent.getStringExtra("token") ?: ""
        binding = ActivitySelectAddBankOptBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Opens the UPI selection, passing on this screen's extras
        binding.layoutUpiOption.setOnClickListener {
            // Forwards all of this screen's extras, including "token", and adds the cached UPI
            // response under "UPI_RESPONSE".
            val intent = Intent(this, SelectUpiActivity::class.java).apply {
                putExtras(this@SelectAddBankOption.intent)
                putExtra("UPI_RESPONSE", upiResponse)
            }
            startActivityForResult(intent, upiRequestCode)
        }
        // Opens the bank account details, passing on this screen's extras
        binding.layoutBankOption.setOnClickListener {
            val intent = Intent(this, BankDetailsFastCashActivity::class.java)
            intent.putExtras(this.intent)
            // bankModel stays null until a successful bank list response has been handled.
            intent.putExtra("BANK_RESPONSE", bankModel)
            startActivityForResult(intent, bankRequestCode)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {

            item.itemId == android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> {

                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * This runs on every return to the screen, so the bank list is fetched again after a child
     * screen closes.
     */
    override fun onResume() {
        super.onResume()
        initBinding()
        requestBankList()


    }

    private fun initBinding() {
        PaymentUtil.hideKeyboard(this, binding.root)
    }

    private fun requestBankList() {
        // The header value is kept in a shared static field and is set before the service call is
        // created.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "${"Bearer "}${authToken}"
        ApiCallHandler.create2(this)
            .setMessage(getString(R.string.loading))
            .executeWithMode(
                ApiClientFactory.createLongTimeoutService().getUserBankList(true),
                object : ApiCallHandler.ResponseCallback<Any?> {
                    // onData goes to showError, which only closes the loading dialog and logs the
                    // response code.
                    override fun onData(data: Any?) {
                        showError(data as UserBankListModel)
                    }

                    override fun onRawResponse(rawResponse: Any?) {
                        handleBankList(rawResponse as UserBankListModel)
                    }

                    override fun onFailure2(failureResponse: Any?) {
                        ApiRequestHelper.dismissDialog(this@SelectAddBankOption)
                        AppLogger2.d("USer ", "ERROR Failed")
                    }

                    // The model is stored only on success, so a failed response keeps any earlier
                    // bankModel; the option is shown only when at least one account exists, and
                    // nothing here hides it again.
                    private fun handleBankList(model: UserBankListModel) {
                        if (model.isSuccess) {
                            bankModel=model
                            if (model.data.bankAccounts.isNotEmpty()){
                                binding.layoutBankOption.visibility = View.VISIBLE
                            }

                        }
                    }

                    private fun showError(model: UserBankListModel) {
                        ApiRequestHelper.dismissDialog(this@SelectAddBankOption)
                        AppLogger2.log("ERROR ${model.code}")
                    }

                },
                true,
                true
            )
    }

}
