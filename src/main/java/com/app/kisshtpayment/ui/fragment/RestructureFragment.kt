/*
 * Shows a loan restructure offer read from the "campaign_details" argument and hands its amount to
 * the hosting PaymentActivity. If restructureLoan is absent, it shows a toast and finishes the
 * activity. Otherwise it preselects the total-outstanding option and shows its amount. The EMI and
 * rescheduling-fee rows are shown only when isKoino is false; in the other case they are hidden
 * and a Koino "init" update is sent. The payment is then registered as RESTRUCTURE against the
 * loan and surcharges are requested for the same amount.
 */
package com.app.kisshtpayment.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.FragmentRestructureBinding
import com.app.kisshtpayment.model.LoanRestructureDetailsModel
import com.app.kisshtpayment.ui.activity.PaymentActivity

class RestructureFragment : Fragment() {
    private lateinit var binding: FragmentRestructureBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRestructureBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val restructureDetails = arguments?.getParcelable<LoanRestructureDetailsModel>("campaign_details")
        val restructureData = restructureDetails?.data?.restructureLoan
        // Missing data closes the whole payment screen instead of showing an empty form. The early
        // return skips the bindings and activity calls below.
        if (restructureData == null) {
            Toast.makeText(activity, "Restructure data unavailable", Toast.LENGTH_SHORT).show()
            activity?.finish()
            return
        }

        binding.restructureTotalOutstandingRadioBtn.isChecked = true
        // Clearing and then appending writes the rupee symbol, a space and the unformatted Double.
        // For example, a paymentAmount of 1500.0 reads as the symbol followed by " 1500.0".
        binding.restructureTotalOutstandingAmount.text = ""
        binding.restructureTotalOutstandingAmount.append(
            resources.getString(R.string.rupees_icon) + " " + restructureDetails?.data?.restructureLoan?.paymentAmount
        )

        // Comparing with false sends a null isKoino down the Koino branch, the same as true.
        if (restructureDetails?.data?.restructureLoan?.isKoino == false) {
            binding.restructureTotalOutstandingRadioBtn.text =
                resources.getString(R.string.total_payable_amount)
            binding.restructureEmiAmountL.visibility = View.VISIBLE
            binding.restructureReschedulingL.visibility = View.VISIBLE
            binding.restructureHint.visibility = View.VISIBLE
            binding.restructureEmiAmountVal.text = ""
            binding.restructureEmiAmountVal.append(
                resources.getString(R.string.rupees_icon) + " " +
                        restructureDetails.data?.restructureLoan?.instalmentAmount
            )
            binding.restructureReschedulingFeesVal.text = ""
            binding.restructureReschedulingFeesVal.append(
                resources.getString(R.string.rupees_icon) + " " +
                        restructureDetails.data?.restructureLoan?.restructuringFees
            )
        } else {
            // The Koino branch sends "init" through PaymentUtil only while an activity is
            // attached. It also hides and blanks the EMI and fee rows.
            activity?.let { PaymentUtil.updateKoinoPayment(it, "init") }
            binding.restructureEmiAmountL.visibility = View.GONE
            binding.restructureReschedulingL.visibility = View.GONE
            binding.restructureHint.visibility = View.GONE
            binding.restructureEmiAmountVal.text = ""
            binding.restructureReschedulingFeesVal.text = ""
        }
        (activity as PaymentActivity).updateVal(
            restructureDetails?.data?.restructureLoan?.paymentAmount ?: 0.0,
            restructureDetails?.data?.loan?.loanReferenceNumber ?: "",
            "RESTRUCTURE",
            "LOAN"
        )
        (activity as PaymentActivity).callSurchargeAPI(
            restructureDetails?.data?.restructureLoan?.paymentAmount ?: 0.0,
            "RESTRUCTURE"
        )
    }
}
