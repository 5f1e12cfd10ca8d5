/*
 * Shows the foreclosure amount from the fragment arguments and passes that amount and the loan
 * reference to the host PaymentActivity. The host must be a PaymentActivity or the casts throw.
 * The foreclosure layout stays hidden unless arguments are present; in that case both activity
 * calls run and then the layout is shown.
 */
package com.app.kisshtpayment.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.ItemForeclosureBinding
import com.app.kisshtpayment.ui.activity.PaymentActivity

class ForeClosureFragment : Fragment() {
    private lateinit var binding: ItemForeclosureBinding
    private var mView = view
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ItemForeclosureBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mView = view
        (activity as PaymentActivity).displayProgressBar(false)

        // Hidden first so that with no arguments the section never appears.
        binding.foreclosureL.visibility = View.GONE

        if (arguments != null) {
            // A missing key yields 0.0. For example, an amount of 1500.0 is shown as the
            // rupees_icon string directly followed by 1500.0.
            val loanPrinciple = arguments?.getDouble("amount") ?: 0.0
            val loanRefNo = arguments?.getString("loanRefNo") ?: ""

            binding.foreclosureAmountVal.setText(resources.getString(R.string.rupees_icon) + "" + loanPrinciple)
            (activity as PaymentActivity).updateVal(loanPrinciple, loanRefNo,"FORCLOSURE_FEES", "LOAN")
            (activity as PaymentActivity).callSurchargeAPI(
                loanPrinciple, "FORCLOSURE_FEES",
                loanRefNo
            )

            binding.foreclosureL?.visibility = View.VISIBLE
        }
    }
}
