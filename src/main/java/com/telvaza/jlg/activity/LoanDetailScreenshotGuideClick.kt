package com.telvaza.jlg.activity

import android.content.Intent
import android.view.View
import com.telvaza.ui.upi_disbursal.ScreenshotActivity

class LoanDetailScreenshotGuideClick : Function1<View, Unit> {
    lateinit var activity: JLGLoanDetailActivity

    fun onClick(it: View) = activity.startActivity(
        Intent(
            activity,
            ScreenshotActivity::class.java
        ).also { intent ->
            if (activity.loan?.productName?.contains("amazon", true) == true) {
                intent.putExtra("type", "amazon")
            } else {
                intent.putExtra("type", "flipkart")
            }
        })

    override fun invoke(it: View) = onClick(it)
}
