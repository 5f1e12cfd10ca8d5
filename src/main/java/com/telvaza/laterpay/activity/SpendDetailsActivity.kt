/*
 * Shows the user's spend details and opens a payment screen from them. onCreate inflates the
 * binding and sets the toolbar before initViewModel runs, so the binding exists by the time any
 * LiveData value reaches handleResponse. initViewModel attaches the observer and then asks the
 * view model to fetch. Each Resource emitted is routed by status: LOADING shows a dialog, SUCCESS
 * and ERROR dismiss it, and SUCCESS either binds the details or reveals the placeholder text.
 */
package com.telvaza.laterpay.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.telvaza.R
import com.telvaza.Resource
import com.telvaza.SessionManager
import com.telvaza.ToastHelper
import com.telvaza.WelcomePreferences
import com.telvaza.data.utils.Status
import com.telvaza.databinding.ActivitySpendDetailsBinding
import com.telvaza.laterpay.model.response.SpendDetailsResponseModel
import com.telvaza.laterpay.viewmodel.SpendDetailsViewModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.ApiRequestHelper
import com.google.gson.Gson

class SpendDetailsActivity : ParentActionBarActivity(){
    lateinit var viewModel: SpendDetailsViewModel

    private fun initViewModel(){
        // The provider is scoped to this activity, so the same view model instance is returned
        // after a configuration change.
        viewModel = ViewModelProvider(this)[SpendDetailsViewModel::class.java]
        observeViewModel()
        // Called after the observer is attached, so the loading, success and error states it
        // publishes go to handleResponse.
        viewModel.fetchSpendDetails();
    }

    private fun observeViewModel(){
        viewModel.spendDetailsLiveData.observe(this) {
            handleResponse(this, it)
        }
    }

    lateinit var binding: ActivitySpendDetailsBinding;

    private fun handleResponse(activity: Activity, it: Resource<*>) {
        when(it.status){
            Status.SUCCESS -> {
                ApiRequestHelper.dismissDialog(activity)
                // The payload is cast to a nullable type. A SUCCESS with null data dismisses the
                // dialog and changes nothing else on screen.
                val response = it.data as SpendDetailsResponseModel?
                if (response != null){
                    // A responseCode of 0 is treated as success. Any other code takes the branch
                    // below and shows a toast.
                    if (response.responseCode == 0) {
                        response.data?.let {
                            // Inside this let, `it` is response.data, so a missing data object and
                            // a missing spendDetails both show initText.
                            if (it.spendDetails == null) {
                                binding.initText.visibility = View.VISIBLE
                            } else {
                                // The details go to the layout through data binding, and the pay
                                // button is wired only in this branch.
                                binding.spendDetails = it.spendDetails

                                // A new listener is set on each successful emission and replaces
                                // the previous one.
                                binding.enterAmount.setOnClickListener {
                                    val intent =
                                        Intent(this@SpendDetailsActivity, PaymentActivity::class.java)
                                    val extras = Bundle()
                                    // The session login data is serialized to JSON with Gson and
                                    // passed as a string extra alongside the token and the "BNPL"
                                    // source tag.
                                    extras.putString(
                                        "login_data",
                                        Gson().toJson(SessionManager.getLoginData())
                                    )
                                    extras.putString(
                                        "token", WelcomePreferences(
                                            this@SpendDetailsActivity
                                        ).getToken()
                                    )
                                    extras.putString("from", "BNPL")
                                    intent.putExtras(extras)
                                    // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an
                                    // existing PaymentActivity instance when one is already in the
                                    // task.
                                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    // The payment screen's result comes back under request code
                                    // 205.
                                    startActivityForResult(intent, 205)
                                }
                            }
                        } ?: run {
                            binding.initText.visibility = View.VISIBLE
                        }
                    } else {
                        // Here `it` is the Resource, not the response, so the toast uses the
                        // Resource's message and falls back to the generic string when that
                        // message is empty or null.
                        if (!TextUtils.isEmpty(it.message)) {
                            ToastHelper.show(activity, it.message!!)
                        } else {
                            ToastHelper.show(activity, getString(R.string.something_went_wrong))
                        }
                    }
                }

            }

            Status.ERROR -> {
                ApiRequestHelper.dismissDialog(activity)
                if (!TextUtils.isEmpty(it.message)) {
                    ToastHelper.show(activity, it.message!!)
                } else {
                    ToastHelper.show(activity, getString(R.string.something_went_wrong))
                }
            }

            // The loading dialog opened here is closed by the dismissDialog calls in the SUCCESS
            // and ERROR branches.
            Status.LOADING -> ApiRequestHelper.showLoadingDialog(activity)

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpendDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpWhiteToolbar(getString(R.string.spend_details))
        initViewModel();
    }

    /**
     * Every menu item, including the toolbar up arrow, acts as back. The method returns false
     * after that.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }
}
