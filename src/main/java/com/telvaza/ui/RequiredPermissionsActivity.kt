/*
 * Shows which of three runtime permissions (SMS reading, coarse location, phone state) are still
 * missing, asks the user for them, and moves on once all are granted. onCreate shows a row for
 * each missing permission. The Continue button either moves on or starts a system request with
 * code 1. onRequestPermissionsResult then moves on, asks again, or shows a dialog that opens the
 * app settings page with code 101. onActivityResult and onResume check again and move on when
 * nothing is missing. proceedToNextScreen clears the first-launch flag and, with a fresh task,
 * opens either MainActivity or SplashScreensActivity.
 */
package com.telvaza.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import com.telvaza.AnalyticsEvents
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.MainActivity
import androidx.core.content.ContextCompat
import androidx.core.app.ActivityCompat
import com.telvaza.R
import com.telvaza.RequiredPermissionsBinding
import com.telvaza.SessionManager
import com.telvaza.WelcomePreferences
import com.telvaza.ui.splash.SplashScreensActivity

class RequiredPermissionsActivity : ParentActionBarActivity() {

     lateinit var binding: RequiredPermissionsBinding
     var sessionHelper: WelcomePreferences? = null


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RequiredPermissionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This must run after the binding is inflated because it changes binding views; its
        // Boolean result is not used here.
        updatePermissionViews()
        setUpToolbar("Permissions Required")
        // This is assigned after the views are updated; proceedToNextScreen uses safe calls on it,
        // so a null helper would only skip the flag and token steps.
        sessionHelper = WelcomePreferences(this)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener { view ->
            onBackClicked(this, view)
        }
        binding.continueButton.setOnClickListener { view ->
            onContinueClicked(this,view)
        }
    }


    /**
     * Returns true only when none of the three checks fails; for example, with location granted
     * but SMS denied, the list holds READ_SMS and the result is false.
     */
    private fun arePermissionsGranted(): Boolean {
        val readSms = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS)
        val readLocation =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        val readPhone =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
        val permsList = ArrayList<String>()
        if (readLocation != PackageManager.PERMISSION_GRANTED) {
            permsList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        if (readSms != PackageManager.PERMISSION_GRANTED) {
            permsList.add(Manifest.permission.READ_SMS)
        }
        if (readPhone != PackageManager.PERMISSION_GRANTED) {
            permsList.add(Manifest.permission.READ_PHONE_STATE)
        }
        return permsList.isEmpty()


    }

    private fun onBackClicked(context: RequiredPermissionsActivity, v: View) {
        context.onBackPressed()
    }

    /**
     * The button is dimmed and disabled while the system prompt is up. onResume enables it again
     * if the activity resumes with permissions still missing.
     */
    private fun onContinueClicked(context: RequiredPermissionsActivity, v: View) {

        if (context.arePermissionsGranted()) {
            context.proceedToNextScreen()
        } else {
            AnalyticsEvents.logFirebaseAndFacebook(context, "permission_init", null)
            binding.continueButton.isEnabled = false
            binding.continueButton.alpha = 0.5f
            requestMissingPermissions()

        }

    }

    /**
     * Requests only the permissions not yet granted, under request code 1, which
     * onRequestPermissionsResult matches. It returns false when a request was sent and true when
     * nothing was missing; the calls shown ignore the result.
     */
    private fun requestMissingPermissions(): Boolean {
        val readSms = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS)
        val readLocation =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        val phoneStatus =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
        val permsList = ArrayList<String>();
        if (readLocation != PackageManager.PERMISSION_GRANTED) {
            permsList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        if (readSms != PackageManager.PERMISSION_GRANTED) {
            permsList.add(Manifest.permission.READ_SMS)
        }
        if (phoneStatus != PackageManager.PERMISSION_GRANTED) {
            permsList.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (permsList.size > 0) {
            ActivityCompat.requestPermissions(
                this,
                permsList.toTypedArray(),
                1
            )

            return false;
        } else {
            return true;
        }
    }

    /**
     * Dismisses the dialog and opens this package's system details page. PERMISSION_ALL becomes
     * the request code, so onActivityResult sees it when the user comes back.
     */
    private fun openAppSettings(
        context: Activity,
        PERMISSION_ALL: Int,
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.dismiss()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivityForResult(intent, PERMISSION_ALL)
    }

    /**
     * finish() at the end makes isFinishing true, so a second call from onResume or a result
     * callback returns here instead of starting another screen.
     */
    private fun proceedToNextScreen() {
        if (isFinishing) return

             // The first-launch flag is cleared on both branches, before the next screen is
             // chosen.
             sessionHelper?.setFirstTimeLaunch(false)
        val user = SessionManager.currentUser()
        // A current user with userData goes to MainActivity with the token and mode extras;
        // otherwise the splash screens start. The clear-task flags leave none of the earlier
        // screens on the back stack.
        if (user?.userData!=null)
        {
            AnalyticsEvents.logTutorialComplete()
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("comeFromNative", "Yes")
            intent.putExtra("token", sessionHelper?.getToken())
            intent.putExtra("deep_link_source", AppUtils.defaultMode);
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent);

        }
        else{
           val intent = Intent(this, SplashScreensActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)

        }

        finish()


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 is the code passed through showRationaleDialog to openAppSettings; resultCode is not
        // checked, and only the current grant state decides whether to move on.
        if (requestCode == 101) {
            if (arePermissionsGranted()) {
                proceedToNextScreen()
            }
        }
    }

    /**
     * called when user press home back button
     */
    override fun onOptionsItemSelected(item: MenuItem):
            Boolean {
        // Returns true for every item, so any selection counts as handled.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return true
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }


    /**
     * For request code 1, grants and blocked denials are counted. Every result granted means move
     * on. Denials the system can still prompt for lead to another request right away. Any blocked
     * denial leads to the settings dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // count tallies grants; denyCount tallies denials for which the system will no longer show
        // its prompt.
        var count = 0;
        var denyCount = 0
        if (requestCode == 1) {
            for (i in permissions.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    val bundle = Bundle()
                    // The value logged is the index within this request's array. That array only
                    // holds the permissions that were missing, so the same index can name
                    // different permissions on different requests.
                    bundle.putInt("permission_number", i)
                    AnalyticsEvents.logFirebaseAndFacebook(
                        this,
                        "permissions_rejected",
                        bundle
                    )
                    val permission = permissions[i]
                    // Right after a denial, false means the user chose not to be asked again, so
                    // asking again would show nothing.
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        denyCount++
                    }
                    continue;
                } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    AppLogger2.d("Count bfr ", "" + count)
                    count++;
                    AppLogger2.d("Count after ", "" + count)
                }

            }
            // Example: for [LOCATION, SMS, PHONE] with results [granted, denied, granted] and SMS
            // still promptable, count is 2 and denyCount is 0, so the request repeats. If SMS is
            // blocked, denyCount is 1 and the dialog appears. An empty result array gives 0 == 0
            // and moves on.
            if (count == permissions.size) {
                proceedToNextScreen()
                AnalyticsEvents.logFirebaseAndFacebook(
                    this,
                    "permissions_grant",
                    null
                )

            } else if (denyCount == 0) {
                requestMissingPermissions()

            } else if (denyCount != 0) {
                val body =
                    resources.getString(R.string.rationale_permission_msg)
                val okayButtonText = resources.getString(R.string.ok)
                val cancelButtonText = resources.getString(R.string.cancel)
                // The title is empty, and 101 is the code that onActivityResult checks after the
                // user returns from settings.
                showRationaleDialog(
                    this, "", body, okayButtonText, cancelButtonText,
                    101
                )
            }


        }
    }

    /**
     * The dialog cannot be cancelled, so only its buttons close it. The positive button opens app
     * settings; the negative one just dismisses, leaving the user on this screen.
     */
    fun showRationaleDialog(
        context: Activity, title: String,
        body: String,
        okayButtonText: String,
        cancelButtonText: String,
        PERMISSION_ALL: Int
    ) {
        val permissionBuilder: AlertDialog.Builder = AlertDialog.Builder(context)
        permissionBuilder.setTitle(title)
        permissionBuilder.setMessage(body)
        permissionBuilder.setPositiveButton(
            okayButtonText
        ) { dialog, which ->
            openAppSettings(
                context,
                PERMISSION_ALL,
                dialog,
                which
            )
        }
        permissionBuilder.setNegativeButton(
            cancelButtonText
        ) { dialog, which ->
            dismissDialog(
                dialog,
                which
            )
        }
        val permissionAlert: AlertDialog = permissionBuilder.create()
        permissionAlert.setCancelable(false)
        permissionAlert.show()
    }

    /**
     * Runs the same three checks as arePermissionsGranted, but also shows the icon and text for
     * each missing permission and hides them for granted ones.
     */
    fun updatePermissionViews(): Boolean {
        val readSms = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS)
        val readLocation =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        val readPhone =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)

        val permsList = ArrayList<String>()
        if (readSms != PackageManager.PERMISSION_GRANTED) {
            permsList.add(Manifest.permission.READ_SMS)
            binding.smsIcon.visibility = View.VISIBLE
            binding.smsText.visibility = View.VISIBLE
        } else {
            binding.smsIcon.visibility = View.GONE
            binding.smsText.visibility = View.GONE
        }
        if (readLocation != PackageManager.PERMISSION_GRANTED) {
            permsList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            binding.locationIcon.visibility = View.VISIBLE
            binding.locationText.visibility = View.VISIBLE
        } else {
            binding.locationIcon.visibility = View.GONE
            binding.locationText.visibility = View.GONE
        }
        if (readPhone != PackageManager.PERMISSION_GRANTED) {
            permsList.add(Manifest.permission.READ_PHONE_STATE)
            binding.phoneIcon.visibility = View.VISIBLE
            binding.phoneText.visibility = View.VISIBLE
        } else {
            binding.phoneIcon.visibility = View.GONE
            binding.phoneText.visibility = View.GONE
        }

        return permsList.isEmpty()


    }

    /**
     * This also runs right after onCreate, so a user who already holds all three permissions
     * passes straight through. Any exception from the check or view updates is caught and logged.
     */
    override fun onResume() {
        super.onResume()
        try {
            val status = arePermissionsGranted()
            if (!status) {
                binding.continueButton.isEnabled = true
                binding.continueButton.alpha = 1.0f
            } else {
                binding.continueButton.isEnabled = false
                binding.continueButton.alpha = 0.5f
                proceedToNextScreen()


            }

        } catch (e: Exception) {
            AppLogger2.e("Exception","**",e)
        }
    }
}
