/*
 * Click handler that opens ScreenshotActivity with a "type" extra of "amazon" or "flipkart",
 * chosen from the loan's product name; assign activity before the first click.
 */
package com.telvaza.jlg.activity

import android.content.Intent
import android.view.View
import com.telvaza.ui.upi_disbursal.ScreenshotActivity

class LoanDetailScreenshotGuideClick : (View) -> Unit {
    lateinit var activity: JLGLoanDetailActivity

    override fun invoke(view: View) = activity.startActivity(
        Intent(
            activity,
            ScreenshotActivity::class.java
        ).also { intent ->
            if (activity.loan?.productName?.contains("amazon", true) == true) {
                // The match ignores case, so "AMAZON Pay" qualifies; a null loan or product name
                // lands in the else branch.
                intent.putExtra("type", "amazon")
            } else {
                intent.putExtra("type", "flipkart")
            }
        })
}
