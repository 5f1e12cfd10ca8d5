/*
 * Downloads an application package once storage permissions are granted.
 * onRequestPermissionsResult checks each grant, then starts DownloadApkTask, shows a retry dialog
 * that requests the permissions again, or finishes the activity. The task streams the file from
 * apkUrl into an apk folder under the app-specific external files directory on a background thread
 * and publishes percentage progress. It passes the saved path to onPostExecute, which shows a
 * toast when the path is null. mPrefs is set in onCreate and must be ready before a permission
 * result arrives, because a permanent denial writes to it.
 */
package com.telvaza.ui.update

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.telvaza.ActivityUpdateBinding
import com.telvaza.AppConstants
import com.telvaza.AppLogger2
import com.telvaza.R
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

class UpdateActivity : AppCompatActivity() {

    val apkUrl = AppConstants.shortLinkUrl
    private lateinit var binding: ActivityUpdateBinding
    private lateinit var mPrefs: SharedPreferences

    private fun setupViews() {
        binding.root
    }

    /**
     * Request code 101 must match the branch in onRequestPermissionsResult, the only place that
     * reacts to this request.
     */
    private fun requestStoragePermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
            101
        )
    }

    private fun showPermissionDeniedDialog() {
        var detailedPermissionDialog: AlertDialog? = null
        if (detailedPermissionDialog == null) {
            detailedPermissionDialog = AlertDialog.Builder(this).setTitle("Permission Denied")
                    .setMessage("Without this permissions you cannot be proceed ahead. Are you sure you want to deny this permissions?")
                    .setPositiveButton("Retry") { dialog, _ ->
                        dialog.dismiss()
                        detailedPermissionDialog = null
                        // Retry requests the permissions again, so the answer comes back through
                        // onRequestPermissionsResult and can reopen this dialog.
                        requestStoragePermission()
                    }
                    .setNegativeButton("Exit") { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    }.show()
        }
    }

    fun getDownloadDir(context: Context, type: Int): File? {
        return context.getExternalFilesDir(null)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            101 -> {
                // The three flags are folded over the permissions in order. A grant sets isGranted
                // only if no earlier storage permission was denied with a rationale. A denial
                // without a rationale marks the request as permanently refused. A denial with a
                // rationale for either storage permission clears isGranted. For example, write
                // denied with a rationale and then read granted leaves isGranted false, because
                // isStorageDenied is already true.
                var isGranted = false
                var isDeniedFully = false
                var isStorageDenied = false
                for (i in permissions.indices) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        isGranted = !isStorageDenied
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(permissions[i])) {
                            isDeniedFully = true
                            // When the system will no longer show a rationale, isRationale is
                            // stored as true in the activity's private preferences.
                            mPrefs.edit().putBoolean("isRationale", true).apply()
                        } else {
                            if (permissions[i] == Manifest.permission.WRITE_EXTERNAL_STORAGE || permissions[i] == Manifest.permission.READ_EXTERNAL_STORAGE) {
                                isGranted = false
                                isStorageDenied = true
                            }
                        }
                    }
                }
                when {
                    // A permanent denial overrides any grant. The download runs only when
                    // something was granted and nothing was permanently refused. Otherwise the
                    // retry dialog appears, or the activity closes.
                    isGranted && !isDeniedFully -> {
                        DownloadApkTask().execute("")
                    }
                    !isGranted && !isDeniedFully -> showPermissionDeniedDialog()
                    isDeniedFully -> finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        // The preferences file is named after the app name string and must exist before any
        // permission result writes isRationale.
        mPrefs = getSharedPreferences(resources.getString(R.string.app_name), Context.MODE_PRIVATE)
    }

    /**
     * Runs as an inner class so it can read apkUrl and binding from the activity. Progress is
     * posted as percentage strings, and the result is the saved file path or null.
     */
    inner class DownloadApkTask : AsyncTask<String, String, String?>() {
        override fun doInBackground(vararg params: String?): String? {
            var count: Int
            var filename: String? = null
            var httpConnection: HttpURLConnection? = null
            try {
                val urlConnection: URLConnection = URL(apkUrl).openConnection()
                httpConnection = urlConnection as HttpURLConnection
                httpConnection.setRequestMethod("GET")
                httpConnection.setDoOutput(false)
                httpConnection.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ")
                httpConnection.setRequestProperty("Accept", "*/*")
                httpConnection.connect()
                // getContentLength returns -1 when the server sends no length, which is why
                // progress is published only for a positive value.
                val lenghtOfFile = httpConnection.getContentLength()
                AppLogger2.d("SIZE ", "" + lenghtOfFile / 1024)

                val fileDir = File(getDownloadDir(this@UpdateActivity, 3), "apk")
                // The directory is used if it already exists or can be created. Otherwise the task
                // returns null, which onPostExecute turns into an error toast.
                if (fileDir.exists() || fileDir.mkdirs()) {

                } else {
                    AppLogger2.e("LOGGER,", "Can't create directory to save the image")
                    return null
                }


                filename = fileDir.path + File.separator + "kissht.apk"
                AppLogger2.d("FileNAme", " $filename")
                AppLogger2.d("Path", " " + filename)
                val file = File(filename)
                // Any earlier copy is deleted so the new download starts from an empty file.
                if (file.exists()) {
                    file.delete()
                }
                FileOutputStream(file).use { output ->
                    httpConnection.getInputStream().use { input ->
                        val data = ByteArray(1024)
                        var total: Long = 0
                        // Reads up to 1024 bytes at a time until read returns -1, and writes only
                        // the count actually read. Progress is total*100/length. For example, 512
                        // KB of a 2048 KB file gives 524288*100/2097152 = 25.
                        while (input.read(data).also { count = it } != -1) {
                            total += count.toLong()
                            if (lenghtOfFile > 0) {
                                publishProgress("" + (total * 100 / lenghtOfFile).toInt())
                            }
                            output.write(data, 0, count)
                        }
                        output.flush()
                    }
                }
                return filename
            } catch (e: Exception) {
                Handler(Looper.getMainLooper()).post(java.lang.Runnable {
                    AppLogger2.d("ERROR", " " + e.printStackTrace())
                    AppLogger2.d(javaClass.simpleName, "Error 136--->" + e.printStackTrace())
                })
            } finally {
                httpConnection?.disconnect()
            }
            return null
        }

        /**
         * Runs on the main thread with the path from doInBackground. A null path means the
         * download did not complete.
         */
        override fun onPostExecute(uri: String?) {
            try {
                if (uri != null) {
                    val fileToBeInstalled = File(uri)
                    binding.root
                } else {
                    Toast.makeText(this@UpdateActivity, R.string.some_error_occured, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger2.d("ERROR", " " + e.stackTrace)
            }
        }


        /**
         * Receives the percentage strings from publishProgress on the main thread and logs them.
         */
        override fun onProgressUpdate(vararg values: String?) {
            super.onProgressUpdate(*values)
            try {
                AppLogger2.d("Downloading ", " " + values[0] + "%")
                binding.root
            } catch (e: Exception) {
                AppLogger2.d("ERROR", " " + e.stackTrace)
            }
        }
    }
}
