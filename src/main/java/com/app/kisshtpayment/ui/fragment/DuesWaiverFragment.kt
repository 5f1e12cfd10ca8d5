/*
 * Shows a dues-waiver offer from the CollectionCampaignResponse passed in the fragment arguments
 * under "offer_details", and closes the host activity when that response or its duesWaiver block
 * is absent. Once the view exists, onViewCreated fills the amount, description and price-breakdown
 * views from that block. It then passes the post-waiver total to PaymentActivity, first through
 * updateVal and then through callSurchargeAPI, so this fragment must be hosted by PaymentActivity.
 */
package com.app.kisshtpayment.ui.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.FragmentDuesWaiverBinding
import com.app.kisshtpayment.model.CollectionCampaignResponse
import com.app.kisshtpayment.ui.activity.PaymentActivity
import androidx.core.text.HtmlCompat

/**
 * Holds no state beyond the view binding, and the binding is only valid from onCreateView onward.
 */
class DuesWaiverFragment : Fragment() {
    private lateinit var binding: FragmentDuesWaiverBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentDuesWaiverBinding.inflate(inflater,container,false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val response = arguments?.getParcelable<CollectionCampaignResponse>("offer_details")
        val waiverData = response?.data?.duesWaiver
        // Finishing the activity and returning stops the code below from binding views or starting
        // a payment without waiver data.
        if (response == null || waiverData == null) {
            Toast.makeText(activity, "Dues waiver data unavailable", Toast.LENGTH_SHORT).show()
            activity?.finish()
            return
        }

        // The total-outstanding option is preselected, since the waived total is the only amount
        // this screen offers.
        binding.duesWaiverTotalOutstandingRadioBtn.isChecked=true
        // Clearing before append keeps a recreated view from piling text onto what it already
        // shows.
        binding.duesWaiverTotalOutstandingAmount.setText("")
        binding.duesWaiverTotalOutstandingAmount.append(resources.getString(R.string.rupees_icon) +" "+ response?.data?.duesWaiver?.afterWaiveOffTotalPayment)

        binding.txtFlexiPayDescription.setText("Get up to ")
        binding.txtFlexiPayDescription.append("${response?.data?.duesWaiver?.duesWaiverPercentage}% waiver on your late fees. Now repay only ₹")
        binding.txtFlexiPayDescription.append("${response?.data?.duesWaiver?.afterWaiveOffTotalPayment.toString()}. Hurry! ")
        // Only the expiry part is parsed as HTML, so only that phrase is shown bold and black,
        // after the plain text appended above.
        binding.txtFlexiPayDescription.append(
            HtmlCompat.fromHtml(
            "<font color=#000000><b>Offer ends on "+ PaymentUtil.convertDate(response?.data?.duesWaiver?.duesWaiverExpiryDate)+" </b></font>", HtmlCompat.FROM_HTML_MODE_COMPACT)
        )

        binding.txtDiscountPercent.setText("(" + "${response?.data?.duesWaiver?.duesWaiverPercentage}% waiver)")
        binding.txtDiscount.setText(getString(R.string.rupees_icon))
        binding.txtDiscount.append(response?.data?.duesWaiver?.waiveOffAmount.toString())
        binding.txtRevisedOld.setText(getString(R.string.rupees_icon))
        binding.txtRevisedOld.append("${response?.data?.duesWaiver?.pendingDuesAmount.toString()}")
        // setPaintFlags replaces all paint flags with strike-through, marking the pending dues as
        // the old price.
        binding.txtRevisedOld.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        binding.txtCurrentLateFee.setText(getString(R.string.rupees_icon))
        binding.txtCurrentLateFee.append("${response?.data?.duesWaiver?.pendingDuesAmount.toString()}");



        // This shows the dues left after the waiver, while the total at the top shows the full
        // payment after the waiver.
        binding.txtRevisedNew.setText(getString(R.string.rupees_icon))
        binding.txtRevisedNew.append("${response?.data?.duesWaiver?.afterWaiveOffDuesAmount.toString()}")

        (activity as  PaymentActivity).updateVal(response.data?.duesWaiver?.afterWaiveOffTotalPayment?:0.0,response.data?.duesWaiver?.loanReferenceNumber?:"","LOAN_PAYMENT","USER")
        (activity as  PaymentActivity).callSurchargeAPI(response.data?.duesWaiver?.afterWaiveOffTotalPayment?:0.0,"LOAN_PAYMENT")
    }


}
