/*
 * Shows a virtual UPI handle passed in the fragment arguments, lets the user copy it to the
 * clipboard, and expands or collapses the UPI detail views when the card is tapped. Expanding
 * first asks the hosting PaymentActivity to unselect payment modes, so the host must be that
 * activity. selectionUPICard is the one place that changes the visibility of the detail views.
 */
package com.app.kisshtpayment.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.FragmentPaymentModeVirtualUpiBinding
import com.app.kisshtpayment.model.GetSurchargeOptions
import com.app.kisshtpayment.ui.activity.PaymentActivity

class PaymentModeVirtualUPIFragment : Fragment(), View.OnClickListener {
    private lateinit var binding: FragmentPaymentModeVirtualUpiBinding
    private var mView: View? = null
    private var mPartner = ""

    /**
     * The VPA label's visibility is the open or closed state. GONE means collapsed, so other modes
     * are cleared through the activity and the card expands. Any other state collapses it.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.payment_via_upi_card -> {
                    if (binding.upiIdVpaIdLable?.visibility == View.GONE) {
                        (activity as PaymentActivity).unSelectPaymentModes()
                        selectionUPICard(View.VISIBLE)
                    } else selectionUPICard(View.GONE)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPaymentModeVirtualUpiBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Instantiate arguments
        mView = view
        // A missing "virtualUpi" argument leaves the handle null. A missing "partner" argument
        // becomes an empty string.
        val mVirtualUpIs: GetSurchargeOptions.SurchargeData.VirtualUpi? =
            arguments?.getParcelable("virtualUpi")
        mPartner = arguments?.getString("partner", "") ?: ""
        // The copy control appears only for a non-empty handle. Otherwise the id text is blanked
        // and the control hidden.
        if (!mVirtualUpIs?.upiHandle.isNullOrEmpty()) {
            binding.upiId.text = mVirtualUpIs.upiHandle ?: ""
            binding.upiIdCopy.visibility = View.VISIBLE
        } else {
            binding.upiIdCopy.visibility = View.GONE
            binding.upiId.text = ""
        }
        // Copies whatever upiId currently shows, then confirms with a snackbar anchored to that
        // view.
        binding.upiIdL.setOnClickListener {
            val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText(
                "Content copied",
                binding.upiId.text.toString()
            )
            clipboard!!.setPrimaryClip(clip)
            PaymentUtil.displaySnackbar(binding.upiId, "Content Copied")
        }

        binding.paymentViaUpiCard.setOnClickListener(this)
    }

    /**
     * The isAdded and mView checks make this do nothing before onViewCreated has run or once the
     * fragment is detached. The binding properties are accessed with safe calls.
     */
    fun selectionUPICard(visibility: Int) {
        if (isAdded && mView != null) {
            binding.upiIdVpaIdLable?.visibility = visibility
            binding.upiIdL?.visibility = visibility
            binding.upiIdVpaIdDivider?.visibility = visibility
            binding.upiIdVpaIdNote?.visibility = visibility
        }
    }
}
