/*
 * Click handler for the add-bank-details button. It needs either a bank result, meaning the JSON
 * is present and the result flag is set, or a selected UPI id on the activity. Without either it
 * shows a message dialog and stops; otherwise it shows the progress spinner.
 */
package com.telvaza.EasyLoans.normal_offer

import android.view.View
import com.telvaza.DialogHelper
import com.telvaza.R

class AddBankDetailsClick : (View) -> Unit {
    /**
     * Must be assigned before the first click, because reading it unset throws.
     */
    lateinit var activity: NormalLoanOfferActivity
    override fun invoke(it: View) {
        onAddBankDetailsClick(it)
    }
    private fun onAddBankDetailsClick(it: View?){

        // Neither a bank account result nor a UPI id has been selected yet
        if ((activity.getBankDetailsJson() == null || !activity.isResultReceived()) && activity.getSelectedVpa() == null) {
            val text = activity.resources.getString(R.string.add_bank_details)
            DialogHelper.showMessageDialog(activity!!, text, false)
            return
        }

        activity.getBinding().progressCircular.visibility = View.VISIBLE
    }

}
