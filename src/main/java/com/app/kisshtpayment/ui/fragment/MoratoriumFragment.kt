/*
 * Shows the moratorium payment amount from a LoanRestructureDetailsModel passed in the arguments.
 * It reports that amount and the loan reference number to the host PaymentActivity and requests
 * the surcharge for it. When the model or its moratorium part is missing, the screen cannot work,
 * so it closes the host activity instead.
 */
package com.app.kisshtpayment.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.FragmentMoratoriumBinding
import com.app.kisshtpayment.model.LoanRestructureDetailsModel
import com.app.kisshtpayment.ui.activity.PaymentActivity

class MoratoriumFragment : Fragment() {
    private lateinit var binding: FragmentMoratoriumBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentMoratoriumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var campingModel =
            arguments?.getParcelable<LoanRestructureDetailsModel>("campaign_details")
        val morotorium = campingModel?.data?.moratorium

        // Missing arguments, model, data or moratorium all land here. Returning right after finish
        // keeps the code below from using absent data.
        if (morotorium == null) {
            Toast.makeText(
                activity,
                "Moretorium data unavailable",
                Toast.LENGTH_SHORT
            ).show()
            activity?.finish()
            return
        }

        // Cleared before appending so the text holds only one amount, written with a space after
        // the rupees_icon string.
        binding.moratoriumTotalOutstandingAmount.setText("")
        binding.moratoriumTotalOutstandingAmount.append(
            "${resources.getString(R.string.rupees_icon)} ${
                campingModel?.data?.moratorium?.paymentAmount
            }"
        )

        (activity as PaymentActivity).updateVal(
            campingModel?.data?.moratorium?.paymentAmount ?: 0.0,
            campingModel?.data?.loan?.loanReferenceNumber ?: ""
            ,"MORATORIUM", "LOAN")

        (activity as PaymentActivity).callSurchargeAPI(
            campingModel?.data?.moratorium?.paymentAmount ?: 0.0, "MORATORIUM")
    }
}
