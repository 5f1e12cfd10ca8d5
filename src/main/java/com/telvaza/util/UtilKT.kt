/*
 * Collects app-wide helpers in a companion object so callers need no instance. The helpers start
 * the Play in-app review, turn a failed Retrofit response body into an ErrorBody or its message,
 * route to an onboarding screen chosen by a status string, open failure screens while finishing
 * the caller, debounce clicks, and show a privacy policy bottom sheet. The review helpers share
 * the reviewInfo field, which only the request callback writes, and run in sequence: request,
 * completion callback, then launchReviewFlow. The navigation helpers cast their Context to
 * Activity, so they need an Activity.
 */
package com.telvaza.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.widget.TextView
import com.app.kisshtpayment.model.ErrorBody
import com.telvaza.ApplicationLoader
import com.telvaza.AnalyticsEvents
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity
import com.telvaza.R
import com.telvaza.WebViewBottomSheetBinding
import com.telvaza.WelcomePreferences
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.jlg.activity.JLGTechnicalErrorActivity
import com.telvaza.newtransactionflow.activity.AddressActivity
import com.telvaza.newtransactionflow.activity.BasicInformationActivity
import com.telvaza.newtransactionflow.activity.EmploymentDetailsActivity
import com.telvaza.newtransactionflow.activity.KYCDocument
import com.telvaza.newtransactionflow.activity.PanActivity
import com.telvaza.newtransactionflow.activity.ProgressActivityFastCashNTWF
import com.telvaza.shop.ReferenceActivity
import com.telvaza.ui.voucher.DigiDataFaliureActivity
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import java.io.OutputStreamWriter
import okhttp3.ResponseBody
import retrofit2.Converter

abstract class UtilKT {
    companion object {
        // Review request logic
        private fun onReviewRequestComplete(
            manager: ReviewManager,
            activity: Activity,
            request: Task<ReviewInfo>
        ) {
            // Only a successful request yields a ReviewInfo. A failed one is dropped silently,
            // leaving reviewInfo as it was and launching no flow.
            if (request.isSuccessful) {
                reviewInfo = request.result
                reviewInfo?.let {
                    // The fresh ReviewInfo goes to launchReviewFlow with the activity that started
                    // the request, so that activity must still be alive when the asynchronous
                    // request finishes.
                    val flow = manager.launchReviewFlow(activity, it)
                    flow.addOnCompleteListener { task -> onReviewFlowComplete(task) }
                }
            }
        }
        private fun onReviewFlowComplete(task: Task<*>) {
        }


        // Review info from the last successful review flow request
        private var reviewInfo: ReviewInfo? = null
        /**
         * Starts the review path asynchronously. The completion listener hands the same manager
         * and activity to onReviewRequestComplete, so nothing is shown before this method returns.
         */
        fun requestReviewFlow(activity: Activity) {
            val manager: ReviewManager = ReviewManagerFactory.create(activity)
            val request: Task<ReviewInfo> = manager.requestReviewFlow()
            request.addOnCompleteListener { onReviewRequestComplete(manager, activity, request) }
        }
        /**
         * Decodes an error response body using the ErrorBody converter from
         * RetrofitBuilder.buildCiGatewayRetrofit(). It returns null when the builder yields null,
         * when body is null, or when decoding throws; the exception is logged, not rethrown.
         */
        fun parseErrorBody(body: ResponseBody?): ErrorBody? {
            return try {
                if (RetrofitBuilder.buildCiGatewayRetrofit() != null) {
                    val converter: Converter<ResponseBody, ErrorBody> =
                        RetrofitBuilder.buildCiGatewayRetrofit()!!
                            .responseBodyConverter(ErrorBody::class.java, arrayOfNulls(0))
                    if (body != null) converter.convert(body) else null
                } else {
                    null
                }
            } catch (e: java.lang.Exception) {
                AppLogger2.logError("EXCEPTION", " ", e)
                null
            }
        }
        /**
         * Uses the same decoding as parseErrorBody but yields the message text. Every failure path
         * becomes an empty string: a null builder, a null body, a null message or an exception.
         * Callers therefore always get a non-null String.
         */
        fun extractErrorMessage(body: ResponseBody?): String {
            return try {
                if (RetrofitBuilder.buildCiGatewayRetrofit() != null) {
                    val converter: Converter<ResponseBody, ErrorBody> =
                        RetrofitBuilder.buildCiGatewayRetrofit()!!
                            .responseBodyConverter(ErrorBody::class.java, arrayOfNulls(0))
                    if (body != null) converter.convert(body)?.message ?: "" else ""
                } else {
                    ""
                }

            } catch (e: java.lang.Exception) {
                AppLogger2.logError("EXCEPTION", " ", e)
                ""
            }
        }
        /**
         * Maps a pending-step status to its screen and starts it with a slide transition; for
         * example, "pan_details_pending" opens PanActivity. Matching is exact and case-sensitive.
         */
        fun navigateToPendingScreen(context: Context, status: String, bundle: Bundle?) {
            AppLogger2.log("369---> $status")
            val screenClass: Class<*> = when (status) {
                "doc_upload_pending" -> {
                    KYCDocument::class.java
                }

                "employment_details_pending" -> {
                    EmploymentDetailsActivity::class.java
                }

                "bank_details_pending" -> {
                    ProgressActivityFastCashNTWF::class.java
                }

                "basic_details_pending" -> {
                    BasicInformationActivity::class.java
                }

                "pan_details_pending" -> {
                    PanActivity::class.java
                }

                "reference_details_pending" -> {
                    ReferenceActivity::class.java
                }

                "address_details_pending" -> {
                    AddressActivity::class.java
                }

                else -> {
                    // This returns from the whole function, not just the when, so an unknown or
                    // empty status launches nothing.
                    return
                }
            }
            val intent = Intent(context, screenClass)
            // The caller's bundle is nested as one extra under "BUNDLE" rather than merged, so the
            // target must read it with getBundleExtra. A null bundle adds no extra.
            bundle?.let {
                intent.putExtra("BUNDLE", it)
            }
            // The cast that follows requires context to be an Activity; with any other Context the
            // screen starts and then a ClassCastException is thrown.
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(
                R.anim.slide_in,
                R.anim.slide_out
            )
        }
        /**
         * Appends the message to logFile.txt in app-private storage, preceded by two newline
         * characters, but only while API logging is enabled in WelcomePreferences. MODE_APPEND
         * keeps earlier entries, use closes the writer even on error, and any exception is logged
         * and swallowed.
         */
        fun writeLogFile(message: String) {
            try {
                if (WelcomePreferences(ApplicationLoader.instance.requireInstance()).isApiLoggingEnabled) {
                    val outputStreamWriter = OutputStreamWriter(
                        ApplicationLoader.instance.requireInstance()!!
                            .openFileOutput("logFile.txt", Context.MODE_APPEND)
                    )
                    outputStreamWriter.use { it.write("\n\n$message") }
                }
            } catch (e: java.lang.Exception) {
                AppLogger2.logError("EXCEPTION", " ", e)
            }
        }
        /**
         * Opens DigiDataFaliureActivity only when AppUtils.isNetworkAvailable reports true. The
         * calling Activity is finished in both cases, so with no network the user just leaves the
         * current screen.
         */
        fun navigateToDigiDataFailure(context: Context) {
            if (AppUtils.isNetworkAvailable(context, true)) {
                context.startActivity(Intent(context, DigiDataFaliureActivity::class.java))
                (context as Activity).overridePendingTransition(
                    R.anim.slide_in,
                    R.anim.slide_out
                )
            }
            (context as Activity).finish()
        }

        /**
         * Follows the same pattern as navigateToDigiDataFailure, with JLGTechnicalErrorActivity.
         * The finish happens whether or not the new screen started.
         */
        fun navigateToJlgTechnicalError(context: Context) {
            if (AppUtils.isNetworkAvailable(context, true)) {
                context.startActivity(Intent(context, JLGTechnicalErrorActivity::class.java))
                (context as Activity).overridePendingTransition(
                    R.anim.slide_in,
                    R.anim.slide_out
                )
            }
            (context as Activity).finish()
        }
        /**
         * Follows the same pattern, with TechnicalErrorActivity as the target.
         */
        fun navigateToTechnicalError(context: Context) {
            if (AppUtils.isNetworkAvailable(context, true)) {
                context.startActivity(Intent(context, TechnicalErrorActivity::class.java))
                (context as Activity).overridePendingTransition(
                    R.anim.slide_in,
                    R.anim.slide_out
                )
            }
            (context as Activity).finish()
        }

        /**
         * Works like the other failure helpers but adds MONTHS_FAILED = 3 as an int extra for
         * EligibilityFailedActivity.
         */
        fun navigateToEligibilityFailed(context: Context) {
            if (AppUtils.isNetworkAvailable(context, true)) {
                val intent =
                    Intent(context, EligibilityFailedActivity::class.java)
                intent.putExtra("MONTHS_FAILED", 3)
                context.startActivity(intent)
                (context as Activity).overridePendingTransition(
                    R.anim.slide_in,
                    R.anim.slide_out
                )
            }
            (context as Activity).finish()
        }
        /**
         * Focuses the view and asks for the keyboard to be shown. setSoftInputMode replaces the
         * window's whole soft-input mode, and only the visible-state flag is passed, with no
         * adjust flag.
         */
        @JvmStatic
        fun focusViewAndResizeWindow(view: View, activity: Activity) {
            view.requestFocus()
            activity.window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            )
        }
        /**
         * Callable from Kotlin on any View, and from Java as a static method that takes the View
         * first. Each call installs a new SafeClickListener, so the debounce timer belongs to that
         * listener and restarts when the listener is replaced.
         */
        @JvmStatic
        fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
            val safeClickListener = SafeClickListener {
                onSafeClick(it)
            }
            setOnClickListener(safeClickListener)
        }


        // Ignores clicks that come within defaultInterval ms of the last accepted one
        private class SafeClickListener(
            private var defaultInterval: Int = 1000,
            private val onSafeCLick: (View) -> Unit
        ) : View.OnClickListener {
            /**
             * Starts at 0, and elapsedRealtime counts from boot, so the first click is accepted
             * unless the device booted less than a second ago.
             */
            private var lastTimeClicked: Long = 0
            override fun onClick(v: View) {
                // Example: after a click is accepted at 5000 ms, a tap at 5600 gives 600 < 1000
                // and is dropped, while a tap at 6100 gives 1100 and runs. Dropped taps don't move
                // lastTimeClicked, so rapid tapping cannot extend the block.
                if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
                    return
                }
                lastTimeClicked = SystemClock.elapsedRealtime()
                onSafeCLick(v)
            }
        }
        /**
         * Sets the TextView to the HTML-formatted data_secure_text string and makes a debounced
         * click open the privacy policy sheet. Each click builds a new dialog, view and binding;
         * the listener captures the local binding and dialog variables and rebinds them per click.
         */
        fun showPrivacyPolicyHeader(description_privacy_tv: TextView, context: Context) {
            lateinit var BottomsheetBinding: WebViewBottomSheetBinding
            var dialog: BottomSheetDialog? = null
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            description_privacy_tv.text =
                Html.fromHtml(context.resources.getString(R.string.data_secure_text))
            description_privacy_tv.setSafeOnClickListener {
                run {
                    dialog =
                        BottomSheetDialog(context, R.style.bottomSheetDialogTheme)
                    val view: View = layoutInflater.inflate(R.layout.web_view_bottom_sheet, null)
                    BottomsheetBinding = WebViewBottomSheetBinding.bind(view)
                    dialog!!.setContentView(view)
                    // Because the dialog is not cancelable, back presses and outside touches leave
                    // it open. The close button wired next is the only dismiss path here.
                    dialog!!.setCancelable(false)
                    BottomsheetBinding.closeButton.setSafeOnClickListener {
                        dialog?.dismiss()
                    }
                    BottomsheetBinding.urlText.text = "www.company-site.example"
                    BottomsheetBinding.webView.loadUrl(
                        "https://static.company-site.example/mobile/privacy_policy.html"
                    )
                    val webSettings: WebSettings = BottomsheetBinding.webView.settings
                    webSettings.javaScriptEnabled = true
                    // Navigation inside this WebView goes through PrivacyPolicyWebViewClient,
                    // whose default behaviour keeps followed links inside the WebView.
                    BottomsheetBinding.webView.webViewClient =
                        PrivacyPolicyWebViewClient()
                    dialog?.show()
                }
            }
        }

        /**
         * Logs experience_card_display with isRepeat as the string "true" or "false", then shows
         * the review_popup layout in a bottom sheet. This method does not start the Play review
         * flow.
         */
        @JvmStatic
        fun showReviewPopup(activity: Activity, isRepeatAfterCount: Boolean) {
            val bundle = Bundle()
            bundle.putString("isRepeat", isRepeatAfterCount.toString())
            AnalyticsEvents.logFirebaseAndFacebook(
                activity, "experience_card_display",
                bundle
            )
            val dialog =
                BottomSheetDialog(activity, R.style.bottomSheetDialogTheme)
            val view: View = LayoutInflater.from(activity)
                .inflate(R.layout.review_popup, null)
            dialog.setContentView(view)
            dialog.show()
        }

        /**
         * Java-callable entry that starts the Play in-app review through requestReviewFlow.
         */
        @JvmStatic
        fun requestReview(activity: Activity, isRepeatAfterCount: Boolean) {
            requestReviewFlow(activity)
        }

        /**
         * Session expiry is handled entirely by AppUtils.logoutUser with the given context.
         */
        fun handleSessionExpired(context: Context) {
            AppUtils.logoutUser(context)
        }
    }
}
