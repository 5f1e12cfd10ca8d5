/*
 * Shows a refer-and-earn screen whose reward amounts come from a parcelable intent extra, and
 * whose invite link is either read from preferences or generated once through AppsFlyer's
 * ShareInviteHelper and cached under "af_generated_link". onCreate sets the layout and creates
 * PrefManager before bindReferralData runs, because binding reads that cache. When a link must be
 * generated, the async callback only writes the cache and the share text, while a Handler polls
 * the cache every second and shows the link once it appears. onDestroy cancels that polling. The
 * share buttons write a banner PNG to internal storage and send it with the share text through
 * ACTION_SEND, optionally limited to WhatsApp.
 */
package com.telvaza.refer_fastcash

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.telvaza.Analytics
import com.telvaza.ApiKeys
import com.telvaza.BuildConfig
import com.telvaza.PrefManager
import com.telvaza.R
import com.telvaza.UserSession
import com.telvaza.refer_earn.ReferEarnActivity
import com.telvaza.refer_earn.ReferralCodeModel
import com.telvaza.refer_earn.RewardPointsModel
import java.io.File
import java.io.FileOutputStream

class ReferEarnActivityFastcash : AppCompatActivity() {

    /**
     * Created in onCreate; every read goes through ?. so a missing manager yields null link values
     * instead of throwing.
     */
    private var preferences: PrefManager? = null

    /**
     * Set only when a link has to be generated; the runnable reposts itself through handler until
     * the cached link becomes non-blank.
     */
    private var updateRunnable: Runnable? = null
    private val updateDelayMs = 1000L // 1 second delay
    private var handler: Handler? = null

    /**
     * Set by whichever share button was clicked, immediately before shareBanner reads it.
     */
    private var shareViaWhatsApp = false
    /**
     * Stays empty until a link is known, filled either from the cache or later in onResponse, so a
     * share before the callback sends empty text.
     */
    private var shareText = ""

    /**
     * Assigned only inside the referral-data branch of bindReferralData, which is also the only
     * place that uses it.
     */
    private lateinit var mTxtReferenceCode: TextView

    companion object {
        /**
         * Every click goes through ThrottledClickListener with its default interval.
         */
        fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
            setOnClickListener(ReferEarnActivity.ThrottledClickListener(0, onSafeClick, 1, null))
        }
    }

    private fun bindReferralData() {
        // Without this extra the reward texts and link handling are skipped, but the click
        // listeners below are still attached.
        val referrerData: ReferralCodeModel? =
            intent?.getParcelableExtra("referrance_data") as ReferralCodeModel?

        referrerData?.let { data ->
            findViewById<TextView>(R.id.tv_cash_rewards).text =
                "${data.data?.amountConfigurations?.referrerAmount!!} ${resources.getString(R.string.cash_rewards)}"

            findViewById<TextView>(R.id.tv_you_get_reward).text =
                "${resources.getString(R.string.rupees_icon)}${data.data?.amountConfigurations?.referrerAmount!!}"

            findViewById<TextView>(R.id.tv_your_friend_get_reward).text =
                "${resources.getString(R.string.rupees_icon)}${data.data?.amountConfigurations?.refereeAmount!!}"

            mTxtReferenceCode = findViewById<TextView>(R.id.text_reference_code)

            val code = preferences?.getStringPref("af_generated_link")

            // A cached non-blank link skips generation entirely; a missing or blank value starts a
            // fresh AppsFlyer request.
            if (code.isNullOrBlank()) {
                val linkGenerator = ShareInviteHelper.generateInviteUrl(this)
                val user = UserSession.getCurrentUser()
                // The user's reference number is sent both as the referrer customer id and as the
                // af_sub1 parameter.
                linkGenerator.setReferrerCustomerId(user.userData?.userReferenceNumber)

                linkGenerator.addParameter(
                    "af_sub1",
                    user.userData?.userReferenceNumber
                )

                linkGenerator.addParameter("referrer_code", ApiKeys.referrerCode)

                linkGenerator.generateLink(this, object : LinkGenerator.ResponseListener {
                    override fun onResponse(url: String?) {
                        // A null URL is cached as an empty string, which the poller treats as not
                        // loaded, so it keeps rescheduling until onDestroy removes it.
                        val link = url ?: ""
                        preferences?.setStringPref("af_generated_link", link)

                        // Only shareText is set here; the visible reference-code view is updated
                        // by the poller, not by this callback.
                        shareText = "${data.data.sharingData.messageHeader}\n\n" +
                                "${data.data.sharingData.messageBody}\n\n" + link
                    }

                    override fun onResponseError(error: String?) {
                        Log.e(this@ReferEarnActivityFastcash.javaClass.simpleName, "Invite link generation failed: $error")
                        // Posts the toast to the main thread whatever thread delivers the error.
                        runOnUiThread {
                            Toast.makeText(
                                this@ReferEarnActivityFastcash,
                                "Could not create invite link. Please try again later.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })

                // Handler() binds to the current thread's looper, the main one in onCreate, so the
                // runnable can touch views.
                handler = Handler()

                updateRunnable = object : Runnable {
                    override fun run() {
                        val generatedLink = preferences?.getStringPref("af_generated_link")
                        // Checks the cache every 1000 ms; for example, a link stored after 2.5 s
                        // is shown on the third check, at 3 s.
                        if (generatedLink.isNullOrBlank()) {
                            // Still not loaded, check again after 1 second
                            handler?.postDelayed(updateRunnable, updateDelayMs)
                        } else {
                            // Loaded! Update UI
                            mTxtReferenceCode.text = preferences?.getStringPref("af_generated_link")?.trim()
                            // Stop checking
                            handler?.removeCallbacks(updateRunnable)
                            // Clearing the reference makes the cleanup in onDestroy a no-op once
                            // the link has been shown.
                            handler = null
                        }
                    }
                }

                // Start first check after 1 second
                handler?.postDelayed(updateRunnable, updateDelayMs)
            } else {
                // Cached path: text and view are filled immediately, with no callback or polling.
                shareText = "${data.data.sharingData.messageHeader}\n\n" +
                        "${data.data.sharingData.messageBody}\n\n" +
                        "${preferences?.getStringPref("af_generated_link")}"
                mTxtReferenceCode.text = preferences?.getStringPref("af_generated_link")?.trim()
            }

        }

        findViewById<TextView>(R.id.tv_copy_code).apply {
            setSafeOnClickListener {
                // Copies only when a link is cached; before that the click does nothing.
                if (!preferences?.getStringPref("af_generated_link").isNullOrBlank()) {
                    val clipboard =
                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData =
                        ClipData.newPlainText("", preferences?.getStringPref("af_generated_link"))
                    clipboard.setPrimaryClip(clipData)
                    Toast.makeText(
                        this@ReferEarnActivityFastcash,
                        this@ReferEarnActivityFastcash.resources.getString(R.string.refer_code_copied),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        if (intent.hasExtra("referrance_reward")) {
            val rewardData = intent?.getParcelableExtra("referrance_reward") as RewardPointsModel?
        }

        findViewById<AppCompatButton>(R.id.button_whatsapp).apply {
            setSafeOnClickListener {
                // The mode must be set first because shareBanner branches on shareViaWhatsApp.
                setWhatsAppMode(true)
                shareBanner()
            }

        }

        findViewById<AppCompatTextView>(R.id.text_share).apply {
            setSafeOnClickListener {
                setWhatsAppMode(false)
                shareBanner()
            }
        }

        findViewById<ImageView>(R.id.refer_earn_fastcash_back).apply {
            setSafeOnClickListener {
                onBackPressed()
            }
        }
    }

    private fun adjustBannerSize() {
        val image =
            resources.getDrawable(R.drawable.ic_refer_earn_fastcash, null)

        val oldWidth = image.intrinsicWidth
        val oldHeight = image.intrinsicHeight

        val screenWidth = resources.displayMetrics.widthPixels
        // Keeps the drawable's aspect ratio at full screen width; for a 400x200 drawable on a 1080
        // px screen this gives 540.
        val screenHeight = screenWidth * oldHeight / oldWidth

        // Both sides shrink by a fixed 200 px, so the example above ends at 880x340 px.
        findViewById<AppCompatImageView>(R.id.iv_banner_refer).layoutParams.width = screenWidth - 200
        findViewById<AppCompatImageView>(R.id.iv_banner_refer).layoutParams.height = screenHeight - 200
    }

    private fun setWhatsAppMode(whatsApp: Boolean) {
        shareViaWhatsApp = whatsApp
    }

    private fun shareBanner() {
        val imageUri: Uri
        lateinit var imageFile: File

        try {
            // Create file

            // Save image
            val bitmap = BitmapFactory.decodeResource(resources, R.drawable.referral_banner)

            // Each share overwrites the same file in internal files storage.
            val cacheDir = applicationContext.filesDir
            imageFile = File(cacheDir, "referral_banner.png")
            val stream = FileOutputStream(imageFile)
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
            stream.close()

        } catch (_: NullPointerException) {
        } catch (e: Exception) {
            Log.e(this.javaClass.simpleName, "Error writing bitmap", e)
        }

        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"

        val bundle = Bundle()
        if (shareViaWhatsApp) {
            // Restricting the package means only WhatsApp can receive the intent.
            sendIntent.setPackage("com.whatsapp")
            bundle.putString("channel", "whatsapp")
        } else {
            bundle.putString("channel", "other")
        }

        // Logged before startActivity, so the event is recorded even when no app accepts the
        // share.
        Analytics.logEvent(this, "refer_and_earn_v2_share", bundle)

        // The authority must match a FileProvider declared for this application id whose paths
        // cover filesDir, or getUriForFile throws.
        imageUri = FileProvider.getUriForFile(
            this,
            BuildConfig.APPLICATION_ID + ".provider",
            imageFile
        )

        sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        // Replaces the earlier text/plain type; the final intent carries both the image stream and
        // the text.
        sendIntent.type = "image/png"
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        // Lets the receiving app read the content URI without any storage permission of its own.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        try {
            startActivity(sendIntent)
        } catch (_: ActivityNotFoundException) {
            // Reached when no app accepts the intent; with the package set, that means WhatsApp is
            // absent.
            Toast.makeText(this, getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT)
                .show()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_refer_earn_fastcash)

        Analytics.logEvent(this, "refer_and_earn_v2_display", null)

        // Must come before bindReferralData, which reads the cached link through this manager.
        preferences = PrefManager(this)
        adjustBannerSize()
        bindReferralData()
    }

    override fun onDestroy() {
        // Clean up handler to prevent memory leaks
        handler?.removeCallbacks(updateRunnable)
        handler = null
        super.onDestroy()
    }

}
