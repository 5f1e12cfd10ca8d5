/*
 * Lists the bank transfer details of a virtual account as a collapsible section. The account
 * arrives in the arguments and its fields become four label/value rows kept in bankInfoArr. The
 * adapter starts empty, so the section opens collapsed. Tapping the card switches between the full
 * rows and an empty list, using the adapter's item count as the open or closed state. The host
 * PaymentActivity can close the section through unSelectVirtualAccountMode.
 */
package com.app.kisshtpayment.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.kisshtpayment.R
import com.app.kisshtpayment.adapter.BankInfoAdapter
import com.app.kisshtpayment.databinding.FragmentPaymentModeVirtualAccountBinding
import com.app.kisshtpayment.model.BankInfoListModel
import com.app.kisshtpayment.model.GetSurchargeOptions
import com.app.kisshtpayment.ui.activity.PaymentActivity

class PaymentModeVirtualAccountFragment : Fragment(), View.OnClickListener {
    private lateinit var binding: FragmentPaymentModeVirtualAccountBinding
    /**
     * Rows shown when the section is open; they are built once in onViewCreated and reused on
     * every expand.
     */
    private var bankInfoArr : ArrayList<BankInfoListModel>? = null
    private var mPartner : String = ""
    private var mView = view

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPaymentModeVirtualAccountBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mView = view

        val virtualAccount =
            arguments?.getParcelable<GetSurchargeOptions.SurchargeData.VirtualAccount>("virtualAccount")
        // Passed unchanged to BankInfoAdapter; a missing key gives an empty string.
        mPartner = arguments?.getString("partner", "") ?: ""

        // Each missing account field becomes an empty string, so the list always holds exactly
        // four rows in this order.
        bankInfoArr = ArrayList()
        bankInfoArr?.add(
            BankInfoListModel(
                "Beneficiary Name",
                virtualAccount?.beneficiaryName?:""
            )
        )
        bankInfoArr?.add(BankInfoListModel("Bank", virtualAccount?.bankName?:""))
        bankInfoArr?.add(
            BankInfoListModel(
                resources.getString(R.string.account_no_lable),
                virtualAccount?.accountNumber?:""
            )
        )
        bankInfoArr?.add(BankInfoListModel("IFSC", virtualAccount?.ifsc?:""))

        binding.rvBankInfo?.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(false)
            // Created empty so nothing shows until the card is tapped. With no activity the
            // adapter is null, and taps only take the collapse branch.
            adapter =  activity?.let { BankInfoAdapter(it, ArrayList<BankInfoListModel>(),
                    mPartner) }
        }

        binding.paymentBankTransferDetailIcon?.setImageResource(R.drawable.ic_down_arrow_black)
        binding.paymentBankTransferNote?.visibility = View.GONE

        binding.paymentBankTransferCard?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.payment_bank_transfer_card -> {
                // A BankInfoAdapter with zero items means the section is closed, so this branch
                // opens it; in every other case it closes.
                if (binding.rvBankInfo?.adapter as? BankInfoAdapter is BankInfoAdapter
                    && (binding.rvBankInfo?.adapter as? BankInfoAdapter)?.itemCount == 0
                ) {

                    (activity as PaymentActivity).unSelectPaymentModes(

                    )

                    // The host's unSelectPaymentModes is called before the rows are shown, and the
                    // up arrow marks the open state.
                    binding.paymentBankTransferDetailIcon?.setImageResource(R.drawable.ic_up_arrow)
                    (binding.rvBankInfo?.adapter as? BankInfoAdapter)?.updateList(
                        bankInfoArr ?: ArrayList<BankInfoListModel>()
                    )
                    binding.paymentBankTransferNote?.visibility = View.VISIBLE

                } else {

                    binding.paymentBankTransferDetailIcon?.setImageResource(R.drawable.ic_down_arrow_black)
                    (binding.rvBankInfo?.adapter as? BankInfoAdapter)?.updateList(
                        ArrayList<BankInfoListModel>()
                    )
                    binding.paymentBankTransferNote?.visibility = View.GONE
                }
            }
        }
    }

    fun unSelectVirtualAccountMode() {

        // Closes only when the adapter holds rows. If the adapter is null, the item count is null,
        // which also passes this check; the icon and note are then reset while updateList is
        // skipped.
        if ((binding.rvBankInfo?.adapter as? BankInfoAdapter)?.itemCount != 0
        ) {
            binding.paymentBankTransferDetailIcon?.setImageResource(R.drawable.ic_down_arrow_black)
            (binding.rvBankInfo?.adapter as? BankInfoAdapter)?.updateList(
                ArrayList<BankInfoListModel>()
            )
            binding.paymentBankTransferNote?.visibility = View.GONE
        }
    }
}
