/*
 * Shows the total amount of a snooze offer taken from the "offer_details" argument. It registers
 * that amount with the hosting PaymentActivity as a SNOOZE payment on the loan and then requests
 * surcharges for it. Without snooze details it shows a toast and finishes the activity.
 */
package com.app.kisshtpayment.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.FragmentSnoozeBinding
import com.app.kisshtpayment.model.CollectionCampaignResponse
import com.app.kisshtpayment.ui.activity.PaymentActivity
import java.util.Locale

class SnoozeFragment : Fragment() {
    private lateinit var binding: FragmentSnoozeBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSnoozeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val campaignModel = arguments?.getParcelable<CollectionCampaignResponse>("offer_details")
        val snoozeData = campaignModel?.data?.snoozeDetails
        if (snoozeData == null) {
            Toast.makeText(activity, "Snooze data unavailable", Toast.LENGTH_SHORT).show()
            activity?.finish()
            return
        }
        // Formatting with Locale.US to two decimals keeps the dot separator whatever the device
        // locale. For example, 1234.5 is shown as the symbol followed by " 1234.50".
        binding.snoozeTotalOutstandingAmount.text = ""
        binding.snoozeTotalOutstandingAmount.append(
            resources.getString(R.string.rupees_icon) + " " +
                    String.format(Locale.US, "%.2f", campaignModel?.data?.snoozeDetails?.totalAmount)
        )
        (activity as PaymentActivity).updateVal(
            campaignModel?.data?.snoozeDetails?.totalAmount ?: 0.00,
            campaignModel?.data?.snoozeDetails?.loanReferenceNumber ?: "",
            "SNOOZE",
            "LOAN"
        )
        (activity as PaymentActivity).callSurchargeAPI(
            campaignModel?.data?.snoozeDetails?.totalAmount ?: 0.00,
            "SNOOZE"
        )
    }
}
