/*
 * Lists a loan's EMI progress and dues from a LoanDetailResponseModel.Data.Loan carried in a
 * BinderWrapper under "LoanDetail", and opens PaymentActivity in "home" mode from its Pay button.
 * The data is applied 300 ms after initialize through a main-looper handler, and the Pay listener
 * is attached only then. The click path runs PaymentOpenAction → onPayClicked → openPaymentScreen,
 * which finishes this screen.
 */
package com.telvaza.jlg.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.telvaza.AppUtils
import com.telvaza.BinderWrapper
import com.telvaza.R
import com.telvaza.SessionManager
import com.telvaza.WelcomePreferences
import com.telvaza.databinding.ActivityLoanDetailPaymentListBinding
import com.telvaza.jlg.model.response.LoanDetailResponseModel
import com.telvaza.ui.ParentActionBarActivity
import com.google.gson.Gson

class LoanDetailPaymentListActivity : ParentActionBarActivity() {
    private lateinit var binding: ActivityLoanDetailPaymentListBinding


    private fun initialize() {
        setUpToolbar(getString(R.string.payment_details))


        // Throws NullPointerException if the extras or the binder are missing, and
        // ClassCastException if the binder is not a BinderWrapper.
        val loanDetails = intent.extras!!.getBinder("LoanDetail").let { binder ->
            (binder as BinderWrapper?)!!.data
        }

        Handler(mainLooper).postDelayed({

            setData(loanDetails)
        }, 300)
    }

    private fun setData(loanDetails: Any?) {
        // The cast throws if the wrapped object is not a Loan.
        val loan = loanDetails as LoanDetailResponseModel.Data.Loan
        // The total is paid plus pending, so 4 paid and 8 pending passes 4 and 12 to the format
        // string.
        binding.tvEmiSummary.text = getString(R.string.jlg_emi_progress, loan.noOfEmiPaid, loan.noOfEmiPaid + loan.noOfEmiPending)
        // Clearing first keeps rows from doubling if setData runs again.
        binding.llDues.removeAllViews()
        for (due in loan.dues) {
            binding.llDues.addView(TextView(this).apply {
                // Adds one plain TextView per due, showing its scheduled date, formatted amount
                // and payment status.
                text = getString(R.string.jlg_due_row, due.scheduledPaymentDate, AppUtils.formatCurrencyNoSymbol(due.duesAmount), due.paymentStatus)
            })
        }
        val payAction = PaymentOpenAction().also { it.activity = this }
        binding.btnPay.setOnClickListener { payAction() }
    }

    fun openPaymentScreen() {
        val intent = Intent(this, PaymentActivity::class.java)
        val bundle = Bundle()
        bundle.putString("login_data", Gson().toJson(SessionManager.getLoginData()))
        bundle.putString("token", WelcomePreferences(this).token)
        bundle.putString("from", "home")
        intent.putExtras(bundle)
        // CLEAR_TOP is used together with the finish() below, so this list is not left in the back
        // stack.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityLoanDetailPaymentListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialize()
    }




    override fun onDestroy() {

        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun onPayClicked(activity: LoanDetailPaymentListActivity) {
            activity.openPaymentScreen()
        }
    }
}
