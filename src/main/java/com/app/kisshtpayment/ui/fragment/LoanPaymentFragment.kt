/*
 * Loads the user's payable loan amounts from a payment endpoint, lets the user pay either the
 * computed total or an amount they type, and reports the chosen amount to the host
 * PaymentActivity. onViewCreated starts the network fetch and wires the text watcher, editor
 * action, click listeners and the offer-based waiver card and banner. A successful response picks
 * one amount, stores it as the activity's mTotalPayableAmt, checks the total radio button and
 * calls updatePaymentMode. mAmount holds the current selection and is pushed through updateVal
 * each time it changes, together with the activity's isAmtChanged and isOtherAmtChecked flags.
 * Most handlers cast activity or context to PaymentActivity, so the fragment assumes that host.
 */
package com.app.kisshtpayment.ui.fragment

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.fragment.app.Fragment
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.FragmentLoanPaymentBinding
import com.app.kisshtpayment.interfaces.ApiInterface
import com.app.kisshtpayment.model.CollectionCampaignResponse
import com.app.kisshtpayment.model.GetUserPaymentModel
import com.app.kisshtpayment.ui.DetailsActivity
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.app.kisshtpayment.util.ApiClient
import com.app.kisshtpayment.util.EnglishNumberToWords
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.core.text.HtmlCompat
import com.google.gson.Gson
import java.util.Locale

/**
 * Receives clicks from the two amount radio buttons, the outstanding-details link and the snooze
 * layout, all routed through onClick by view id.
 */
class LoanPaymentFragment : Fragment(), View.OnClickListener {


    /**
     * Set in onCreateView; every handler below reads views through it, so none may run before
     * inflation.
     */
    private lateinit var binding : FragmentLoanPaymentBinding
    /**
     * Kept from onViewCreated so that isShowingSnoozeDetails and the Done-key snackbar can check
     * that a view exists.
     */
    private var mView: View? = null
    /**
     * JSON of the last loaded payable data, handed to DetailsActivity; it stays empty until a 200
     * response with responseCode 0 arrives.
     */
    private var loansJsonArray: String? = ""
    private var mOfferDetails: CollectionCampaignResponse? = null
    /**
     * Amount currently selected, either the loaded total or the typed value; updateVal and
     * callSurchargeAPI receive it, with null treated as 0.0.
     */
    private var mAmount: Double? = 0.0
    /**
     * Runs on every edit of the other-amount field, including the programmatic setText calls made
     * here and in onClick.
     */
    private val edtOtherAmtWathcer: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            try {
                // Marks the amount as edited and clears any chosen payment mode, because a changed
                // amount invalidates the earlier mode choice.
                if(!(activity as PaymentActivity).isAmtChanged){
                    (activity as PaymentActivity).isAmtChanged = true
                }
                (activity as PaymentActivity).unSelectPaymentModes()
                if (!editable.toString().isBlank()) {
                    // The elvis binds before the comparison, so a null total counts as 0.0. With a
                    // total of 500.0, typing 600 shows the error, but 600 is still passed to
                    // updateVal below.
                    if (editable.toString().toDouble() > (activity as PaymentActivity).mTotalPayableAmt ?: 0.0) {
                        binding.paymentLoanOtherAmountError.visibility = View.VISIBLE
                        binding.paymentLoanOtherAmountError.text =
                            resources.getString(R.string.exceed_payment_amt_error)
                    }
                    else {
                        binding.paymentLoanOtherAmountError.visibility = View.GONE
                        binding.paymentLoanOtherAmountError.text = ""
                    }
                    // Takes the raw parsed value first, which is replaced only if trimming changes
                    // the text.
                    mAmount = editable.toString().toDouble()
                    val str = editable.toString()
                    if (str.isEmpty()) return
                    // Limits the text to 7 integer digits and 2 decimals, so "123.456" becomes
                    // "123.45".
                    val str2 = PerfectDecimal(str, 7, 2)
                    // Writing back the trimmed text runs this watcher again, but the second pass
                    // gets the same string from PerfectDecimal, so it stops there; setSelection
                    // keeps the cursor at the end.
                    if (str2 != str && str2 != null) {
                        val v = str2.toDoubleOrNull()
                        if(v != null) {
                            mAmount = v.toDouble()
                            binding.edtOtherAmt.setText(str2)
                            binding.edtOtherAmt.setSelection(str2.length)
                        }
                    }
                }else{
                    // An empty field means zero, so clearing the field sends 0.0 to the activity.
                    mAmount = 0.0
                }
                // Clears the old words before appending, so the label only shows the current
                // amount.
                binding.paymentLoanOtherAmountInWords.text = ""
                binding.paymentLoanOtherAmountInWords.append(
                    EnglishNumberToWords.convertNoToWords(mAmount.toString())
                )
                (activity as PaymentActivity).updateVal(mAmount ?: 0.0, "", "LOAN_PAYMENT", "USER")
            } catch (e: Exception) {
                // invalid amount input is ignored
            }
        }
    }

    // Cuts the input down to at most numberBeforeDecimal integer digits and numberAfterDecimal fraction digits
    private fun PerfectDecimal(str: String, numberBeforeDecimal: Int, numberAfterDecimal: Int): String {
        // Copies characters until a limit is passed. For "12345678" with 7 before the point, the
        // 8th digit raises digitCount to 8 and breaks, giving "1234567".
        var rFinal = ""
        var beforeDecimal = true
        var count = 0
        var digitCount = 0
        for (i in str.indices) {
            val _char = str[i]
            // Every character before the first point counts as an integer digit.
            if (_char != '.' && beforeDecimal) {
                digitCount++
                if (digitCount > numberBeforeDecimal) {
                    break
                }
            } else if (_char == '.') {
                beforeDecimal = false
            } else {
                // Fraction digits are counted separately. In "1.234", the '4' makes count 3, so
                // the result is "1.23".
                count++
                if (count > numberAfterDecimal) {
                    break
                }
            }
            // Only characters that passed their limit check reach here, because a break leaves the
            // loop before the append.
            rFinal = rFinal + _char
        }
        return rFinal
    }


    /**
     * Asks the host to show its auto-debit status note, but only when the host is a
     * PaymentActivity.
     */
    private fun displayAlertInfo(){
        if(activity is PaymentActivity){
            (activity as PaymentActivity).showAutoDebitStatusNote(true)
        }
    }

    /**
     * Shows the snooze offer text only when asked to and when the offer arguments carry
     * snoozeDetails; otherwise it hides the layout.
     */
    private fun isShowingSnoozeDetails(isSnoozePaySelected: Boolean){
        if(activity == null || mView == null){
            return
        }
        // Without offer arguments there is nothing to show, and the layout keeps its current
        // visibility.
        if(arguments?.containsKey("offer_details") != true){
            return
        }
        // The offer is read again from the arguments rather than from mOfferDetails.
        var data: CollectionCampaignResponse? = arguments?.getParcelable("offer_details")
        if(isSnoozePaySelected && data?.data?.snoozeDetails != null){
            binding.laySnoozeDetails.visibility = View.VISIBLE
            // Builds the sentence piece by piece, bolding the formatted total and the number of
            // extension days through HTML.
            binding.txtDescriptionSnooze.text = "Pay ₹"
            binding.txtDescriptionSnooze.append(HtmlCompat.fromHtml("<b>" + PaymentUtil.getFormattedCurrency(data?.data?.snoozeDetails?.totalAmount) + "</b>", HtmlCompat.FROM_HTML_MODE_COMPACT))
            binding.txtDescriptionSnooze.append("/- to extend your FastCash repayment by ")
            binding.txtDescriptionSnooze.append(HtmlCompat.fromHtml("<b>" + data?.data?.snoozeDetails?.snoozeExtendedBy + " days</b>", HtmlCompat.FROM_HTML_MODE_COMPACT))
            binding.laySnoozeDetails.setOnClickListener(this@LoanPaymentFragment)
        }else{
            binding.laySnoozeDetails.visibility = View.GONE
        }
    }

    /**
     * Fetches the payable details and fills the loan card. It shows a snackbar or signs out on
     * failure, and does nothing when there is no network.
     */
    private fun retrievePaymentData(view: View) {
        // isNetworkConnected receives the view so that it can report when there is no connection.
        if (PaymentUtil.Companion.isNetworkConnected(activity, view)) {
            val apiService =
                ApiClient.getClient()?.create(
                    ApiInterface::class.java
                )
            // The bearer token comes from the "token" argument, with an empty default, and the
            // request goes to a fixed endpoint URL.
            val call = apiService?.getUserPaymentData(
                "Bearer " + arguments?.getString("token", ""),
                "application/x-www-form-urlencoded",
                "android",
                PaymentUtil.Companion.HEADER_X_CLIENT_VERSION_VAL,
                "android",
                PaymentUtil.Companion.HEADER_X_CLIENT_OS_VERSION_VAL,
                "https://user-gateway.payments.example/api/v1/users/emi-payment/user/payable-details"
            )
            // Retrofit calls back on the main thread, possibly after the user has left this
            // screen.
            call?.enqueue(object : Callback<GetUserPaymentModel> {
                override fun onFailure(call: Call<GetUserPaymentModel>, t: Throwable) {
                    // Failures are shown only while the fragment is attached, because the snackbar
                    // needs a live screen.
                    if (isAdded && activity != null)
                        t.message?.let {
                            PaymentUtil.Companion.displaySnackbar(
                                view,
                                it
                            )
                        }
                }

                override fun onResponse(
                    call: Call<GetUserPaymentModel>,
                    response: Response<GetUserPaymentModel>
                ) {
                    // Fragment.resources throws when the fragment is detached, so the whole
                    // response is ignored in that case.
                    if (isAdded && activity != null) {
                        var loans: GetUserPaymentModel?
                        var errorResponse: String
                        // 200 fills the card, 400 shows the server error text, 401 signs the user
                        // out, and any other code shows a generic error.
                        when (response.code()) {
                            200 -> {
                                loans = response.body()
                                if (loans != null) {
                                    // The body must also carry responseCode 0. Otherwise its
                                    // message, or a generic text, is shown instead.
                                    if (loans.responseCode != null && (loans.responseCode == 0)) {
                                        var titleLoan: String = ""
                                        var amt: Double = 0.0
                                        titleLoan = resources.getString(R.string.txt_total) + " "
                                        // Chooses the first non-zero amount: past payable, then
                                        // total payable, then upcoming. If loans.data is null, the
                                        // null-versus-0.0 test is true, so the first branch runs
                                        // with amt 0.0.
                                        if ((loans.data?.totalPastPayableAmount != 0.0)) {
                                            // The title depends on futureAmountPayableInDays. A
                                            // negative value means overdue, 0 means outstanding,
                                            // and anything else, including null, means pending.
                                            titleLoan += if (loans.data?.futureAmountPayableInDays != null && loans.data?.futureAmountPayableInDays!! < 0) resources.getString(
                                                R.string.overdue
                                            ) + " " + resources.getString(R.string.txt_amount)
                                            else if (loans.data?.futureAmountPayableInDays != null && loans.data?.futureAmountPayableInDays == 0) resources.getString(
                                                R.string.outstanding
                                            ) + " " + resources.getString(
                                                R.string.payment
                                            )
                                            else resources.getString(R.string.pending) + " " + resources.getString(
                                                R.string.payment
                                            )

                                            // Overdue and outstanding past amounts are drawn in
                                            // red, and pending ones in black.
                                            amt = loans.data?.totalPastPayableAmount ?: 0.0
                                            binding.paymentLoanTotalOutstandingRadioBtn.setTextColor(
                                                if (loans.data?.futureAmountPayableInDays != null && loans.data?.futureAmountPayableInDays!! < 0) resources.getColor(
                                                    android.R.color.holo_red_light,
                                                    activity?.theme
                                                ) else if (loans.data?.futureAmountPayableInDays != null && loans.data?.futureAmountPayableInDays == 0) resources.getColor(
                                                    android.R.color.holo_red_light,
                                                    activity?.theme
                                                ) else resources.getColor(
                                                    android.R.color.black,
                                                    activity?.theme
                                                )
                                            )
                                        } else if ((loans.data?.totalPayableAmount != 0.0)) {
                                            // Here the title is only outstanding (days equal 0) or
                                            // pending. A negative day count has no overdue wording
                                            // in this branch.
                                            titleLoan += if (loans.data?.futureAmountPayableInDays == 0) resources.getString(
                                                R.string.outstanding
                                            ) + " " + resources.getString(
                                                R.string.payment
                                            )
                                            else resources.getString(R.string.pending) + " " + resources.getString(
                                                R.string.payment
                                            )

                                            amt = loans.data?.totalPayableAmount ?: 0.0
                                            binding.paymentLoanTotalOutstandingRadioBtn.setTextColor(
                                                resources.getColor(
                                                    android.R.color.black,
                                                    activity?.theme
                                                )
                                            )
                                        } else if ((loans.data?.upcomingPayableAmount != 0.0)) {
                                            // If all three amounts are zero, no branch runs, and
                                            // the title stays at the "total" prefix with amt 0.0.
                                            titleLoan += resources.getString(R.string.upcoming) + " " + resources.getString(
                                                R.string.txt_amount
                                            )
                                            amt = loans.data?.upcomingPayableAmount ?: 0.0
                                            binding.paymentLoanTotalOutstandingRadioBtn.setTextColor(
                                                resources.getColor(
                                                    android.R.color.black,
                                                    activity?.theme
                                                )
                                            )
                                        }
                                        // The chosen amount becomes both the current selection and
                                        // the activity's total, which the radio handlers in
                                        // onClick later restore.
                                        mAmount = amt
                                        // Serialised now so that the details link can open
                                        // DetailsActivity without another request.
                                        loansJsonArray =
                                        Gson().toJson(loans.data)
                                        (activity as PaymentActivity).mTotalPayableAmt = mAmount
                                        binding.paymentLoanTotalOutstandingRadioBtn.setText(
                                            titleLoan
                                        )
                                        binding.paymentLoanTotalOutstandingRadioBtn.setChecked(true)
                                        binding.paymentLoanTotalOutstandingAmount.text = ""
                                        // A total of 1234.5 shows as the rupee sign followed by
                                        // "1234.50", and a total of 0.0 shows the sign alone.
                                        binding.paymentLoanTotalOutstandingAmount.append(
                                            resources.getString(
                                                R.string.rupees_icon
                                            ) +
                                                    " " + (if (mAmount != 0.0) String.format(
                                                Locale.US,
                                                "%.2f",
                                                mAmount
                                            ) else "")
                                        )
                                        binding.paymentLoanOtherAmountInWords.text = ""
                                        binding.paymentLoanOtherAmountInWords.append(
                                            EnglishNumberToWords.convertNoToWords(amt.toString())
                                        )
                                        // Pushes the new amount to the activity and requests the
                                        // surcharge for it.
                                        updatePaymentMode()
                                        binding.paymentLoanDetailsCard.visibility = View.VISIBLE
                                        // The auto-debit note is considered only when the screen
                                        // was opened with no "from" value or with "home".
                                        if (arguments?.getString(
                                                "from",
                                                ""
                                            )!!.contentEquals("") || arguments?.getString(
                                                "from",
                                                ""
                                            )!!.contentEquals("home")
                                        ) {
                                            // The note is shown only while some amount is still
                                            // being processed.
                                            if ((loans?.data?.processingAmount?:0.0) > 0.0) {
                                                displayAlertInfo()
                                            }
                                        }
                                    } else if (!loans.message.isNullOrBlank()) PaymentUtil.Companion.displaySnackbar(
                                        view,
                                        loans.message ?: ""
                                    )
                                    else PaymentUtil.Companion.displaySnackbar(
                                        view,
                                        resources.getString(R.string.unknown_error_msg)
                                    )
                                } else {
                                    // A 200 response with no body is treated like an error, using
                                    // the error body's message when one is present.
                                    errorResponse =
                                        PaymentUtil.Companion.getErrorMessage(response.errorBody())
                                    if (!errorResponse.isBlank()) PaymentUtil.Companion.displaySnackbar(
                                        view,
                                        errorResponse
                                    ) else PaymentUtil.Companion.displaySnackbar(
                                        view,
                                        resources.getString(
                                            R.string.unknown_error_msg
                                        )
                                    )
                                }
                            }
                            // A 400 response shows the server's error message, or the generic text
                            // if that message is blank.
                            400 -> {
                                errorResponse =
                                    PaymentUtil.Companion.getErrorMessage(response.errorBody())
                                if (!errorResponse.isBlank()) PaymentUtil.Companion.displaySnackbar(
                                    view,
                                    errorResponse
                                ) else PaymentUtil.Companion.displaySnackbar(
                                    view,
                                    resources.getString(R.string.unknown_error_msg)
                                )
                            }
                            // 401 signs the user out through PaymentUtil rather than showing a
                            // message.
                            401 -> activity?.let { PaymentUtil.Companion.signOut(it) }
                            else -> PaymentUtil.Companion.displaySnackbar(
                                view,
                                resources.getString(R.string.unknown_error_msg)
                            )
                        }
                    }
                }
            })
        }
    }


    /**
     * Shows the dues-waiver percentage and reopens PaymentActivity with the same login data, token
     * and offer when tapped.
     */
    private fun setWaiverCard() {
        // Called from onViewCreated, and returns early when the fragment is not attached so that
        // it never touches views without a host.
        if (!isAdded || activity == null) return
        binding.layDuesDetails.visibility = View.VISIBLE
        binding.txtDescriptionDues.text = "Get "
        binding.txtDescriptionDues.append(
            HtmlCompat.fromHtml(
                "<font color=#000000><b>" + mOfferDetails?.data?.duesWaiver?.duesWaiverPercentage + "% OFF </b></font>on your late fees. Offer ends soon.",
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        )
        // Tapping opens a new PaymentActivity and finishes the current one, so only one payment
        // screen stays in the back stack.
        binding.layDuesDetails.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val newIntent = Intent(
                    activity,
                    PaymentActivity::class.java
                )
                val bundle = Bundle()
                bundle.putString(
                    "login_data",
                    arguments?.getString("login_data", "")
                )
                bundle.putString(
                    "token",
                    arguments?.getString("token", "")
                )
                // With "from" set to "waiver", the new screen's onViewCreated shows neither this
                // card, which needs "waiver_card", nor the banner.
                bundle.putString(
                    "from",
                    "waiver"
                )
                bundle.putParcelable(
                    "offer_details",
                    mOfferDetails
                )
                newIntent.putExtras(bundle)
                startActivity(newIntent)
                activity?.finish()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with layoutInflater rather than the inflater argument, and attachToRoot stays
        // false as fragments require.
        binding = FragmentLoanPaymentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Passes mAmount to the activity and then asks it for the surcharge. This does nothing if the
     * context is not a PaymentActivity.
     */
    private fun updatePaymentMode(){
        if (context is PaymentActivity) {
            mAmount?.let {
                (context as PaymentActivity).updateVal(it, "", "LOAN_PAYMENT", "USER")
            }
            (context as PaymentActivity).callSurchargeAPI(mAmount ?: 0.0, "LOAN_PAYMENT")
        }
    }

    /**
     * Removes the watcher before detaching, because its handler casts the activity and would
     * otherwise run without a host.
     */
    override fun onDetach() {
        binding.edtOtherAmt.removeTextChangedListener(edtOtherAmtWathcer)
        super.onDetach()
    }

    override fun onClick(view: View?) {
        if (view != null) {
            when (view.id) {
                // Each tap resets the amount to the loaded total, marks it changed and clears the
                // payment mode before the radio state is checked.
                R.id.payment_loan_total_outstanding_radio_btn -> {
                    mAmount = (activity as PaymentActivity).mTotalPayableAmt
                    (activity as PaymentActivity).isAmtChanged = true
                    (activity as PaymentActivity).updateVal(mAmount ?: 0.0, "", "LOAN_PAYMENT", "USER")
                    (activity as PaymentActivity).unSelectPaymentModes()
                    // The two radio buttons are not in a shared group, so each branch sets the
                    // other button to the opposite state by hand.
                    if (binding.paymentLoanTotalOutstandingRadioBtn.isChecked) {
                        isShowingSnoozeDetails(false)
                        binding.paymentLoanOtherAmountError.text = ""
                        binding.paymentLoanOtherAmount.setChecked(!binding.paymentLoanTotalOutstandingRadioBtn.isChecked)
                        binding.edtOtherAmtL.visibility = View.GONE
                        mAmount = (activity as PaymentActivity).mTotalPayableAmt
                        (activity as PaymentActivity).isOtherAmtChecked = false
                    } else {
                        // When this button ends up unchecked, the other-amount option takes over
                        // with an empty field and the amount set to 0.0.
                        binding.paymentLoanOtherAmount.setChecked(binding.paymentLoanTotalOutstandingRadioBtn.isChecked)
                        // Clearing the field triggers the watcher synchronously, which sends 0.0
                        // through updateVal.
                        binding.edtOtherAmt.setText("")
                        binding.edtOtherAmtL.visibility = View.VISIBLE
                        mAmount = 0.0
                        (activity as PaymentActivity).isOtherAmtChecked = true
                    }
                    binding.paymentLoanOtherAmountInWords.text = ""
                    binding.paymentLoanOtherAmountInWords.append(
                        EnglishNumberToWords.convertNoToWords(mAmount.toString())
                    )
                }

                // Switching to a custom amount starts from 0.0 until the user types.
                R.id.payment_loan_other_amount -> {
                    mAmount = 0.0
                    (activity as PaymentActivity).isAmtChanged = true
                    (activity as PaymentActivity).updateVal(mAmount ?: 0.0, "", "LOAN_PAYMENT", "USER")
                    (activity as PaymentActivity).unSelectPaymentModes()
                    // When checked, the field is shown empty and the total option is turned off.
                    if (binding.paymentLoanOtherAmount.isChecked) {
                        binding.paymentLoanTotalOutstandingRadioBtn.setChecked(!binding.paymentLoanOtherAmount.isChecked)
                        // Triggers the watcher, which again reports 0.0 and clears the payment
                        // mode.
                        binding.edtOtherAmt.setText("")
                        binding.edtOtherAmtL.visibility = View.VISIBLE
                        mAmount = 0.0
                        (activity as PaymentActivity).isOtherAmtChecked = true
                    } else {
                        // When unchecked, the total is restored, the snooze layout is hidden and
                        // the text field is removed from view.
                        isShowingSnoozeDetails(false)
                        binding.laySnoozeDetails.visibility = View.GONE
                        binding.paymentLoanTotalOutstandingRadioBtn.setChecked(binding.paymentLoanOtherAmount.isChecked)
                        binding.edtOtherAmtL.visibility = View.GONE
                        mAmount = (activity as PaymentActivity).mTotalPayableAmt
                        (activity as PaymentActivity).isOtherAmtChecked = false
                    }
                    binding.paymentLoanOtherAmountInWords.text = ""
                    binding.paymentLoanOtherAmountInWords.append(
                        EnglishNumberToWords.convertNoToWords(mAmount.toString())
                    )
                }

                // Opens a payment restructuring activity in a separate application package,
                // passing the offer, and finishes this screen.
                R.id.lay_snooze_details -> {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setComponent(
                        ComponentName(
                            "com.telvaza",
                            "com.telvaza.ui.paymentRestructuring.PaymentRestructureActivity"
                        )
                    )
                    // The new activity starts on a cleared task, so pressing back does not return
                    // here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    val bundle = Bundle()
                    bundle.putParcelable(
                        "offer_details",
                        mOfferDetails
                    )
                    intent.putExtras(bundle)
                    startActivity(intent)
                    activity?.finish()
                }
                // Opens DetailsActivity with the saved JSON, which stays empty if no successful
                // load has finished yet.
                R.id.payment_loan_view_outstanding_details -> {
                    val newIntent =
                        Intent(
                            activity,
                            DetailsActivity::class.java
                        )
                    // toString on the nullable field gives the text "null" if it is ever null, so
                    // the extra itself is never null.
                    newIntent.putExtra("data", loansJsonArray.toString())
                    startActivity(newIntent)
                }
            }
        }
    }

    /**
     * Runs after onCreateView, so binding is ready before any listener is attached here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        // The card stays hidden until retrievePaymentData fills it.
        binding.paymentLoanDetailsCard.visibility = View.GONE
        // The request starts before the listeners are set, but its callback runs later on the main
        // thread.
        retrievePaymentData(view)
        binding.edtOtherAmt.addTextChangedListener(edtOtherAmtWathcer)
        binding.edtOtherAmt.setOnEditorActionListener(object : OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Handles only the Done key. Returning false still lets the default editor
                // handling run.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    if(binding.edtOtherAmt.text == null || binding.edtOtherAmt.text.isNullOrBlank()){
                        mAmount = 0.0
                    }else{
                        // A point is rejected here, although the watcher accepts up to two
                        // decimals. The snackbar is shown, and the amount and surcharge are not
                        // updated.
                        if(binding.edtOtherAmt.text.toString().contains(".")){
                            if(mView != null) PaymentUtil.Companion.displaySnackbar(
                                mView!!,
                                "Please use only numbers"
                            )
                            return false
                        }else{
                            // The watcher already limits this text to digits, so the parse is
                            // expected to succeed.
                            mAmount = binding.edtOtherAmt.text.toString().toDouble()
                        }
                    }
                    // Confirming with Done requests the surcharge and clears isAmtChanged, which
                    // the watcher and the radio handlers set.
                    updatePaymentMode()
                    (activity as PaymentActivity).isAmtChanged = false
                }
                return false
            }
        })
        binding.paymentLoanTotalOutstandingRadioBtn.setOnClickListener(this)
        binding.paymentLoanOtherAmount.setOnClickListener(this)
        binding.paymentLoanViewOutstandingDetails.setOnClickListener(this)
        // Offer extras decide whether the waiver card and the banner appear.
        if (arguments?.containsKey("offer_details") == true) {
            mOfferDetails = arguments?.getParcelable("offer_details")
            // The waiver card needs waiver data in the offer and a "from" value of exactly
            // "waiver_card".
            if(mOfferDetails?.data?.duesWaiver != null && arguments?.getString("from", "")!!.contentEquals("waiver_card")){
                setWaiverCard()
            }

            // Screens opened from the waiver card, with "from" set to "waiver", skip the banner.
            if(!arguments?.getString("from", "")!!.contentEquals("waiver")) {
                if (mOfferDetails != null && mOfferDetails!!.data?.banner != null && mOfferDetails!!.data?.banner?.en != null) {
                    binding.layBanner.visibility = View.VISIBLE
                    val settings = activity?.getSharedPreferences(
                        "kissht-welcome", 0
                    )
                    // The banner language comes from a stored "language" preference that defaults
                    // to "en". Any other value selects the hi texts.
                    if (settings?.getString("language", "en").equals("en")) {
                        binding.txtBannerTitle.text =
                            mOfferDetails!!.data?.banner?.en?.offerPageTitle
                        binding.txtBannerDescription.text =
                            mOfferDetails!!.data?.banner?.en?.offerContent
                    } else {
                        binding.txtBannerTitle.text = mOfferDetails!!.data?.banner?.hi?.offerPageTitle
                        binding.txtBannerDescription.text =
                            mOfferDetails!!.data?.banner?.hi?.offerContent
                    }
                }
            }
        }
    }
}
