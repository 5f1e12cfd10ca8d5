/*
 * Loads a single transaction by the id in the launching intent and binds it to the layout, with a
 * button that opens an email chooser. onCreate creates the view model and attaches the observer
 * before starting the API call, so the LOADING, SUCCESS and ERROR states all reach setUpObserver.
 * The loader is shown on LOADING. It is dismissed on ERROR, and on SUCCESS when the response
 * object is not null.
 */
package com.telvaza.laterpay.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import com.telvaza.AppConstants
import com.telvaza.DetailsBinding
import com.telvaza.R
import com.telvaza.ToastHelper
import com.telvaza.data.utils.Status
import com.telvaza.laterpay.model.response.TransactionDetailResponse
import com.telvaza.laterpay.viewmodel.TransactionDetailViewModel
import com.telvaza.ui.ParentActionBarActivity

class TransactionDetailActivity : ParentActionBarActivity(){

    lateinit var mViewModel: TransactionDetailViewModel

    private var careEmail = "care@helpdesk.example"

    private fun setUpObserver(){
        mViewModel.transactionDetailLiveData.observe(this) { i ->
            when (i.status) {
                Status.LOADING -> {
                    showLoader()
                }

                Status.SUCCESS -> {
                    (i.data as TransactionDetailResponse?)?.let {
                        dismissLoader()
                        // Binding happens only when both data and its nested transaction are
                        // present. Otherwise the layout keeps its unbound state.
                        it.data?.transaction?.let {
                            //bind data
                            binding.transaction = it
                        }
                    }
                }

                Status.ERROR -> {
                    dismissLoader()
                    if (!TextUtils.isEmpty(i.message)) {
                        ToastHelper.show(this, i.message!!)
                    } else {
                        ToastHelper.show(this, getString(R.string.something_went_wrong))
                    }
                }

                else -> {}
            }
        }
    }

    private lateinit var binding: DetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpWhiteToolbar(getString(R.string.transaction_detail))
        mViewModel = ViewModelProvider(this)[TransactionDetailViewModel::class.java]
        setUpObserver()
        // The non-null assertion throws if the intent lacks the transaction id extra.
        val transactionId = intent.getStringExtra(AppConstants.FB_TRANSACTION_ID_KEY)!!
        mViewModel.callTransactionDetailApi(transactionId)

        binding.btnRetry.setOnClickListener { onRetryClick() }
        binding.btnEmail.setOnClickListener {
            // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps. The
            // recipient is supplied through EXTRA_EMAIL, which expects an array.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(careEmail))
            startActivity(Intent.createChooser(intent, "Send mail..."))
        }
    }

    private fun onRetryClick() {
        binding.root
    }

    /**
     * Any menu item selection behaves as back and returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }
}
