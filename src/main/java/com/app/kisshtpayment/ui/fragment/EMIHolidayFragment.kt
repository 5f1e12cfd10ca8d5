/*
 * Shows an EMI holiday offer from the LoanRestructureDetailsModel passed in the arguments under
 * "campaign_details", reusing the restructure layout. If the model or its emiHolidayLoan block is
 * missing, the host activity is closed. Otherwise it shows the payment amount, instalment and EMI
 * holiday fee, then sends the payment amount to PaymentActivity through updateVal and
 * callSurchargeAPI, in that order.
 */
package com.app.kisshtpayment.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.FragmentRestructureBinding
import com.app.kisshtpayment.model.LoanRestructureDetailsModel
import com.app.kisshtpayment.ui.activity.PaymentActivity

class EMIHolidayFragment : Fragment() {

    private lateinit var binding: FragmentRestructureBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRestructureBinding.inflate(inflater,container,false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument key differs from the dues-waiver screen, so the caller must put this model
        // under "campaign_details".
        val response = arguments?.getParcelable<LoanRestructureDetailsModel>("campaign_details")
        val emiHolidayData = response?.data?.emiHolidayLoan
        // Finishing and returning keeps the views unfilled and the activity from being told about
        // a payment when the EMI holiday data is missing.
        if (response == null || emiHolidayData == null) {
            Toast.makeText(activity, "EMIHoliday data unavailable", Toast.LENGTH_SHORT).show()
            activity?.finish()
            return
        }
        binding.restructureTotalOutstandingRadioBtn.isChecked=true
        binding.restructureTotalOutstandingAmount.setText("")
        // paymentAmount is the figure shown here and the same one later sent for payment and
        // surcharge.
        binding.restructureTotalOutstandingAmount.append(resources.getString(R.string.rupees_icon) +" "+ response.data?.emiHolidayLoan?.paymentAmount)

        binding.restructureEmiAmountVal.setText("")
        binding.restructureEmiAmountVal.append(resources.getString(R.string.rupees_icon) +" "+ response.data?.emiHolidayLoan?.instalmentAmount)

        binding.restructureReschedulingFeesVal.setText("")
        binding.restructureReschedulingFeesVal.append(resources.getString(R.string.rupees_icon) +" "+ response.data?.emiHolidayLoan?.emiHolidayFees)

        (activity as  PaymentActivity).updateVal(response.data?.emiHolidayLoan?.paymentAmount?:0.0,
            response.data?.loan?.loanReferenceNumber?:"","EMIHOLIDAY","LOAN")
        (activity as  PaymentActivity).callSurchargeAPI(response.data?.emiHolidayLoan?.paymentAmount?:0.0,"EMIHOLIDAY")
    }



}
