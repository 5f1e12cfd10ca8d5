package com.telvaza.EasyLoans.normal_offer

import android.view.View
import android.widget.Toast
import com.telvaza.Resource
import com.telvaza.data.utils.Status
import com.telvaza.model.FinancierDetails

class FinancierResultCallback : (Resource<FinancierDetails>?) -> Unit {
    lateinit var activity: NormalLoanOfferActivity
    override fun invoke(it: Resource<FinancierDetails>?) {
        onFinancierResult(it)
    }

    private fun onFinancierResult(result: Resource<FinancierDetails>?) {
        // result must be non-null.
        val status = result!!.status
        val model = result.data
        val message = result.message
        when (status) {
            Status.SUCCESS -> {

                // The spinner that AddBankDetailsClick shows is hidden on success, with or without data.
                // On error it is hidden before the toast, and other statuses are ignored.
                activity.getBinding().progressCircular.visibility = View.GONE
            }
            Status.ERROR -> {
                activity.getBinding().progressCircular.visibility = View.GONE
                Toast.makeText(
                    activity,
                    message,
                    Toast.LENGTH_LONG
                ).show()
            }
            else -> {}
        }
    }
}
