/*
 * Shows the loan payment amount step inside PaymentActivity, where the user either pays the full
 * payable amount from the fragment arguments or types another amount. onViewCreated stores that
 * amount in the host's mTotalPayableAmt, and later code reads it back as the full-amount value and
 * as the cap for typed amounts. Each change of the chosen amount goes to the host through
 * updateVal and usually also clears its selected payment modes and sets its isAmtChanged and
 * isOtherAmtChecked flags. Optional offer details in the arguments drive a dues waiver card, a
 * localized banner and a snooze card, and tapping these opens other activities and finishes the
 * host.
 */
package com.app.kisshtpayment.ui.fragment

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.FragmentLoanPaymentBinding
import com.app.kisshtpayment.model.CollectionCampaignResponse
import com.app.kisshtpayment.ui.DetailsActivity
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.app.kisshtpayment.util.EnglishNumberToWords
import java.util.Locale

/**
 * Most paths cast activity straight to PaymentActivity, so hosting this fragment in any other
 * activity throws ClassCastException.
 */
class FC2EMIProductLoanPaymentFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onViewCreated; it guards isShowingSnoozeDetails and anchors the snackbar for rejected
     * decimal input.
     */
    private var mView: View? = null
    /**
     * Nullable because onViewCreated reads it through arguments?, so it is null when there are no
     * arguments; readers fall back to 0.0 with ?:.
     */
    private var mAmount: Double? = 0.0
    /**
     * Sent as the "data" extra when the outstanding-details view is clicked.
     */
    private var loansJsonArray: String? = ""
    /**
     * Filled from the "offer_details" argument in onViewCreated and passed on as-is to the waiver
     * and snooze screens.
     */
    private var mOfferDetails: CollectionCampaignResponse? = null
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentLoanPaymentBinding

    /**
     * Runs after every edit of the other-amount field, including the setText("") calls in onClick,
     * so clearing the field also pushes 0.0 to the host.
     */
    private val edtOtherAmtWathcer = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            try {
                if (!(activity as PaymentActivity).isAmtChanged) {
                    (activity as PaymentActivity).isAmtChanged = true
                }
                (activity as PaymentActivity).unSelectPaymentModes()
                // A blank field means an amount of 0.0 rather than an error.
                if (!s.toString().isBlank()) {

                    // Validation for entered amount to be less than total payable amount
                    val enteredAmt = s.toString().toDouble()
                    // The cap is the host's mTotalPayableAmt, with null taken as 0.0, so any
                    // positive amount shows the error when no total was set.
                    if (enteredAmt > ((activity as PaymentActivity).mTotalPayableAmt
                            ?: 0.0)
                    ) {
                        binding.paymentLoanOtherAmountError?.visibility = View.VISIBLE
                        binding.paymentLoanOtherAmountError?.text =
                            resources.getString(R.string.exceed_payment_amt_error)
                    } else {
                        binding.paymentLoanOtherAmountError?.visibility = View.GONE
                        binding.paymentLoanOtherAmountError?.text = ""
                    }
                    // The amount is kept even when it is over the cap. For example, with a total
                    // of 500 and input 600, the error shows but 600.0 still goes to updateVal.
                    mAmount = s.toString().toDouble()
                } else {
                    mAmount = 0.0
                }
                // The words are built from mAmount.toString(), so an input of 250 is converted as
                // "250.0".
                binding.paymentLoanOtherAmountInWords?.text = ""
                binding.paymentLoanOtherAmountInWords?.append(EnglishNumberToWords.convertNoToWords(mAmount.toString()))
                (activity as PaymentActivity).updateVal((mAmount ?: 0.0).toDouble(), "", "LOAN_PAYMENT", "USER")

            } catch (e: NumberFormatException) {
                mAmount = 0.0
                binding.paymentLoanOtherAmountInWords?.text = ""
                binding.paymentLoanOtherAmountError?.visibility = View.VISIBLE
                binding.paymentLoanOtherAmountError?.text = "Please use only numbers"
                (activity as? PaymentActivity)?.updateVal(0.0, "", "LOAN_PAYMENT", "USER")
            } catch (e: Exception) {
                e.stackTrace.toString()
            }
        }

        override fun beforeTextChanged(
            s: CharSequence?, start: Int, count: Int, after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?, start: Int, before: Int, count: Int
        ) {
        }

    }

    /**
     * Shows the processing-amount layout in a cancelable dialog with a transparent window. Both
     * the close icon and any dismissal, such as back or an outside tap, finish the host activity.
     */
    @SuppressLint("InflateParams")
    private fun displayAlertInfo() {
        if (activity != null) {
            val inflater = LayoutInflater.from(activity)

            // Inflated with a null parent because the dialog supplies the container, which is why
            // the InflateParams lint is suppressed.
            val v = inflater.inflate(R.layout.item_processing_amount, null)

            val alertDialog = activity?.let { AlertDialog.Builder(it).create() }
            alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            alertDialog?.setView(v)
            alertDialog?.setCancelable(true)
            v.findViewById<AppCompatImageView>(R.id.dialog_processing_amount_close)
                .setOnClickListener {
                    if (activity != null) {
                        activity?.finish()
                    }
                }
            alertDialog?.setOnDismissListener {
                if (activity != null) {
                    activity?.finish()
                }
            }
            alertDialog?.show()
        }
    }

    /**
     * Shows the snooze card with its amount and extension days only when show is true and the
     * offer has snooze details; otherwise it hides it. Nothing changes when the view or activity
     * is missing or the arguments lack "offer_details".
     */
    private fun isShowingSnoozeDetails(show: Boolean) {
        if (activity != null && mView != null) {
            if (arguments != null && arguments?.containsKey("offer_details")!!) {
                val offerDetails = arguments?.getParcelable<CollectionCampaignResponse?>(
                    "offer_details"
                )
                if (show && offerDetails?.data?.snoozeDetails != null) {
                    binding.laySnoozeDetails?.visibility = View.VISIBLE
                    // The text is built in pieces so that only the formatted amount and the day
                    // count are bold.
                    binding.txtDescriptionSnooze?.text = "Pay "
                    binding.txtDescriptionSnooze?.append(
                        HtmlCompat.fromHtml(
                            "<b>${
                                PaymentUtil.getFormattedCurrency(
                                    offerDetails.data?.snoozeDetails?.totalAmount
                                )
                            }</b>", HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                    )
                    binding.txtDescriptionSnooze?.append("/- to extend your FastCash repayment by ")
                    binding.txtDescriptionSnooze?.append(
                        HtmlCompat.fromHtml(
                            "<b>${offerDetails.data?.snoozeDetails?.snoozeExtendedBy} days</b>", HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                    )
                    // Taps go to onClick, case lay_snooze_details.
                    binding.laySnoozeDetails?.setOnClickListener(this)
                } else {
                    binding.laySnoozeDetails?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows the dues waiver card with the waiver percentage in bold. A tap restarts
     * PaymentActivity with "from" set to "waiver", which hides the banner there, and since that
     * value is not "waiver_card" the card does not show again.
     */
    private fun setWaiverCard() {
        if (isAdded && activity != null) {
            binding.layDuesDetails?.visibility = View.VISIBLE
            binding.txtDescriptionDues?.text = "Get "
            binding.txtDescriptionDues?.append(
                HtmlCompat.fromHtml(
                    "<font color=#000000>" +
                            "<b>" +
                            "${
                                mOfferDetails?.data?.duesWaiver?.duesWaiverPercentage
                            }% OFF " +
                            "</b>" +
                            "</font>" +
                            "on your late fees. Offer ends soon.", HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            )


            binding.layDuesDetails?.setOnClickListener {
                val intent = Intent(activity, PaymentActivity::class.java)
                val bundle = Bundle()
                // login_data and token are copied from this fragment's arguments, defaulting to
                // empty strings, so the new screen gets the same session values.
                bundle.putString("login_data", arguments?.getString("login_data",""))
                bundle.putString("token", arguments?.getString("token","")
                )
                bundle.putString("from", "waiver")
                bundle.putParcelable("offer_details", mOfferDetails)
                intent.putExtras(bundle)
                startActivity(intent)
                activity?.finish()
            }
        }
    }

    /**
     * Sends the current amount to the host and then asks it for a surcharge for that amount, with
     * null sent as 0.0. Unlike other paths it checks the context type first, so it does nothing
     * when the host is not PaymentActivity.
     */
    private fun updatePaymentMode() {
        if (context is PaymentActivity) {
            if (mAmount != null) {
                (context as PaymentActivity).updateVal((mAmount ?: 0.0).toDouble(), "", "LOAN_PAYMENT", "USER")

            }
            (context as PaymentActivity).callSurchargeAPI((mAmount ?: 0.0).toDouble(), "LOAN_PAYMENT")
        }
    }

    override fun onClick(view: View?) {
        view?.let {
            when (it.id) {

                // The full total goes to the host before the checked state is read. The branch
                // below may then change mAmount locally without calling updateVal again.
                R.id.payment_loan_total_outstanding_radio_btn -> {
                    mAmount = (activity as PaymentActivity).mTotalPayableAmt
                    (activity as PaymentActivity).isAmtChanged = true
                    (activity as PaymentActivity).updateVal(
                        (mAmount ?: 0.0).toDouble(), "", "LOAN_PAYMENT", "USER"
                    )
                    (activity as PaymentActivity).unSelectPaymentModes()
                    // Read after the click has already toggled the button, so it is the new state.
                    val isChecked = binding.paymentLoanTotalOutstandingRadioBtn?.isChecked ?: false

                    if (isChecked) {
                        isShowingSnoozeDetails(false)
                        binding.paymentLoanOtherAmount?.isChecked = !isChecked
                        binding.edtOtherAmtL?.visibility = View.GONE
                        mAmount = (activity as PaymentActivity).mTotalPayableAmt

                        // Other Amount Checkbox - bool value
                        (activity as PaymentActivity).isOtherAmtChecked = false
                    } else {
                        // Unchecking the total switches to the other-amount mode with an empty
                        // field, and clearing the field also fires the watcher.
                        binding.paymentLoanOtherAmount?.isChecked = isChecked
                        binding.edtOtherAmt?.setText("")
                        binding.edtOtherAmtL?.visibility = View.VISIBLE
                        mAmount = 0.0

                        // Other Amount Checkbox - bool value
                        (activity as PaymentActivity).isOtherAmtChecked = true
                    }


                    // Shows the words for the final mAmount: the total in the checked case and
                    // zero otherwise.
                    binding.paymentLoanOtherAmountInWords?.text = ""
                    binding.paymentLoanOtherAmountInWords?.append(
                        EnglishNumberToWords.convertNoToWords(
                            mAmount.toString()
                        )
                    )
                }
                R.id.payment_loan_other_amount -> {

                    // The host is told 0.0 before the branch runs. In the unchecked case mAmount
                    // then falls back to the total only locally.
                    mAmount = 0.0
                    (activity as PaymentActivity).isAmtChanged = true
                    (activity as PaymentActivity).updateVal(
                        (mAmount ?: 0.0).toDouble(), "", "LOAN_PAYMENT", "USER"
                    )
                    (activity as PaymentActivity).unSelectPaymentModes()
                    val isChecked = binding.paymentLoanOtherAmount?.isChecked ?: false

                    if (isChecked) {
                        binding.paymentLoanTotalOutstandingRadioBtn?.isChecked = !isChecked
                        binding.edtOtherAmt?.setText("")
                        binding.edtOtherAmtL?.visibility = View.VISIBLE
                        mAmount = 0.0

                        // Other Amount Checkbox - bool value
                        (activity as PaymentActivity).isOtherAmtChecked = true

                    } else {
                        // Leaving the other-amount mode returns to the full total and hides the
                        // snooze card.
                        isShowingSnoozeDetails(false)
                        binding.laySnoozeDetails?.visibility = View.GONE
                        binding.paymentLoanTotalOutstandingRadioBtn?.isChecked = !isChecked
                        binding.edtOtherAmtL?.visibility = View.GONE
                        mAmount = (activity as PaymentActivity).mTotalPayableAmt

                        // Other Amount Checkbox - bool value
                        (activity as PaymentActivity).isOtherAmtChecked = false
                    }


                    binding.paymentLoanOtherAmountInWords?.text = ""
                    binding.paymentLoanOtherAmountInWords?.append(
                        EnglishNumberToWords.convertNoToWords(
                            mAmount.toString()
                        )
                    )

                }

                // Opens an activity in another app package by explicit component, clears the task
                // and passes the offer details, then finishes the host. If that package is not
                // installed, startActivity throws.
                R.id.lay_snooze_details -> {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.component = ComponentName(
                        "com.telvaza",
                        "com.telvaza.ui.paymentRestructuring.PaymentRestructureActivity"
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    val bundle = Bundle()
                    bundle.putParcelable("offer_details", mOfferDetails)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    activity?.finish()
                }

                // The details screen receives loansJsonArray as a string.
                R.id.payment_loan_view_outstanding_details -> {
                    val intent = Intent(activity, DetailsActivity::class.java)
                    intent.putExtra("data", loansJsonArray.toString())
                    startActivity(intent)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLoanPaymentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Removes the watcher added in onViewCreated so later edits do not reach the host.
     */
    override fun onDetach() {
        binding.edtOtherAmt?.removeTextChangedListener(edtOtherAmtWathcer)
        super.onDetach()
    }

    /**
     * Order matters: the host's total is set before updatePaymentMode pushes it, and the watcher
     * is attached only after setup, so the initial state does not fire it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view

        // The card stays hidden while it is filled and is shown again after the initial update.
        binding.paymentLoanDetailsCard.visibility = View.GONE


        // A missing "amount" gives 0.0. This value becomes both the chosen amount and the host's
        // payable total.
        mAmount = arguments?.getDouble("amount", 0.0)
        (activity as PaymentActivity).mTotalPayableAmt = mAmount

        binding.paymentLoanTotalOutstandingRadioBtn?.text = StringBuilder(
            resources.getString(R.string.total_payable_amount)
        ).append(" ").toString()
        binding.paymentLoanTotalOutstandingRadioBtn.isChecked = true
        binding.paymentLoanTotalOutstandingAmount.text = ""
        // The rupee icon string, a space, then two decimals in US format; for example 1234.5 shows
        // as 1234.50. A zero amount leaves only the icon and the space.
        binding.paymentLoanTotalOutstandingAmount.append(
            StringBuilder(
                resources.getString(R.string.rupees_icon)
            ).append(" ").append(
                if (mAmount != 0.0) {
                    "%.2f".format(Locale.US, mAmount)
                } else ""
            ).toString()
        )

        binding.paymentLoanOtherAmountInWords?.text =
            ""
        binding.paymentLoanOtherAmountInWords?.append(EnglishNumberToWords.convertNoToWords(mAmount.toString()))

        // Pushes the initial full amount to the host and requests its surcharge.
        updatePaymentMode()

        binding.paymentLoanDetailsCard?.visibility = View.VISIBLE

        binding.edtOtherAmt?.addTextChangedListener(edtOtherAmtWathcer)
        binding.edtOtherAmt?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // On Done, any text with a "." is refused with a snackbar, and mAmount and the
                // host are left unchanged.
                if (!binding.edtOtherAmt?.text.isNullOrBlank() && binding.edtOtherAmt?.text.toString()
                        .contains(".")
                ) {
                    mView?.let {
                        PaymentUtil.displaySnackbar(
                            it,
                            "Please use only numbers"
                        )
                    }
                    return@setOnEditorActionListener false
                }
                mAmount =
                    if (!binding.edtOtherAmt?.text.isNullOrBlank()) binding.edtOtherAmt?.text.toString()
                        .toDouble() else 0.0
                // The amount is pushed first, and then the flag that the watcher set on each edit
                // is cleared, marking the typed amount as applied.
                updatePaymentMode()
                (activity as PaymentActivity).isAmtChanged = false
            }
            return@setOnEditorActionListener false
        }

        binding.paymentLoanTotalOutstandingRadioBtn?.setOnClickListener(this)
        binding.paymentLoanOtherAmount?.setOnClickListener(this)

        binding.paymentLoanViewOutstandingDetails.visibility = View.GONE

        // Offer details are read only when the key exists; without them no waiver card or banner
        // is shown.
        if (arguments != null && arguments?.containsKey("offer_details")!!) {
            mOfferDetails = arguments?.getParcelable("offer_details")
            // The waiver card needs both waiver data and "from" equal to "waiver_card".
            if (mOfferDetails?.data?.duesWaiver != null && arguments?.getString(
                    "from",
                    ""
                )!!.contentEquals("waiver_card")
            ) {
                setWaiverCard()
            }
            // The banner is skipped on the waiver screen that setWaiverCard opens.
            if (!arguments?.getString("from", "")!!.contentEquals("waiver")) {
                if (mOfferDetails?.data?.banner != null) {
                    // The banner shows only if the English variant exists, even when the Hindi
                    // texts are the ones displayed.
                    if (mOfferDetails?.data?.banner?.en != null) {
                        binding.layBanner?.visibility = View.VISIBLE
                        // The language defaults to "en". Any other stored value selects the hi
                        // texts, which may be null.
                        if (activity?.getSharedPreferences("kissht-welcome", Context.MODE_PRIVATE)
                                ?.getString("language", "en") == "en"
                        ) {
                            binding.txtBannerTitle?.text =
                                mOfferDetails?.data?.banner?.en?.offerPageTitle
                            binding.txtBannerDescription?.text =
                                mOfferDetails?.data?.banner?.en?.offerContent
                        } else {
                            binding.txtBannerTitle?.text =
                                mOfferDetails?.data?.banner?.hi?.offerPageTitle
                            binding.txtBannerDescription?.text =
                                mOfferDetails?.data?.banner?.hi?.offerContent
                        }
                    }
                }
            }
        }

    }
}
