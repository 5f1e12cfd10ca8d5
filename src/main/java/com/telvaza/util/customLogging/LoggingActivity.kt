/*
 * Shows the contents of the app-private file "logFile.txt" and lets the user empty it and change
 * API logging settings kept in WelcomePreferences. onCreate wires the clear button, the timer
 * switch and the option radio group, renders the file, then restores the stored settings. Both
 * listeners write to preferences, so restoring the switch and radio state can fire them. Clearing
 * empties the file and then renders it again.
 */
package com.telvaza.util.customLogging

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.telvaza.R
import com.telvaza.AppLogger2
import com.telvaza.ActivityLogBinding
import com.telvaza.WelcomePreferences

import java.io.BufferedReader
import java.io.FileWriter
import java.io.InputStreamReader

class LoggingActivity : AppCompatActivity() {
    lateinit var binding: ActivityLogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        supportActionBar?.title = "API Logs"

        binding.clearButton.setOnClickListener { onClearClick(it) }

        // Render saved logs
        renderLogs()

        // Stores the checked button's label text as the option, so that label must read exactly
        // "Only Timer" for the check in onCreate to match it. The toast appears only when the
        // found button is checked.
        binding.logOptionGroup.setOnCheckedChangeListener { group, checkedId ->
            AppLogger2.debug("option ${checkedId} is selected")
            val selectedRadioButton: RadioButton? =
            group?.findViewById(group.checkedRadioButtonId)
            selectedRadioButton?.let {
                if (it.isChecked) {
                    val msg = " ${selectedRadioButton.text} will log."
                    Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show()
                }
                WelcomePreferences(this).setApiTimerLoggingEnabled("${selectedRadioButton.text}")
            }
        }

        // On stores "Only Timer" and shows the options; off forces "All Logs" and hides them.
        // Checking the radios here also fires the group listener, which stores the label again and
        // shows a toast.
        binding.timerSwitch.setOnCheckedChangeListener { button, isChecked ->
            WelcomePreferences(this).setApiLoggingEnabled(isChecked)
            if (isChecked) {
                binding.logOptionGroup.visibility = View.VISIBLE
                binding.onlyTimerRadio.isChecked = true
                binding.allLogsRadio.isChecked = false
                WelcomePreferences(this).setApiTimerLoggingEnabled("Only Timer")
            }else {
                binding.onlyTimerRadio.isChecked = false
                binding.allLogsRadio.isChecked = true
                WelcomePreferences(this).setApiTimerLoggingEnabled("All Logs")
                binding.logOptionGroup.visibility = View.GONE
            }
        }

        // Setting the switch runs its listener only if the stored flag differs from the switch's
        // current state; when it turns on, that listener stores "Only Timer", so the saved option
        // is read before the switch is set.
        val savedOption = WelcomePreferences(this).getApiTimerLoggingEnabled()
        binding.timerSwitch.isChecked = WelcomePreferences(this).isApiLoggingEnabled()

        // Any stored value other than "Only Timer" selects All Logs.
        if (savedOption == "Only Timer") {
            binding.onlyTimerRadio.isChecked = true
        } else {
            binding.allLogsRadio.isChecked = true
        }

        // Set explicitly because the switch listener does not run when the stored flag equals the
        // switch's initial state.
        if (binding.timerSwitch.isChecked) {
            binding.logOptionGroup.visibility = View.VISIBLE
        } else {
            binding.logOptionGroup.visibility = View.GONE
        }
    }

    private fun onClearClick(v: View?) {
        clearLogFile()
        renderLogs()
    }

    private fun clearLogFile() {
        // MODE_PRIVATE opens for overwrite, truncating the file to zero length (creating it if
        // absent). The empty write adds nothing.
        val fos = openFileOutput("logFile.txt", MODE_PRIVATE)
        val writer = FileWriter(fos.fd)
        writer.write("")
        writer.close()
        fos.close()
    }

    /**
     * Appends '\n' after each line read, so the text always ends with a newline. Any exception,
     * such as a missing file, is logged and the view keeps its previous text.
     */
    private fun renderLogs() {
        try {
            AppLogger2.debug("***************** renderData")
            if ("logFile.txt".trim().toString() != "") {
                val sb = StringBuilder()
                val br = BufferedReader(
                    InputStreamReader(openFileInput("logFile.txt"))
                )
                var line: String?
                while (br.readLine().also { line = it } != null) {
                    sb.append(line)
                    sb.append('\n')
                }
                binding.logText.text = sb
                br.close()
            }
        } catch (e: Exception) {
            AppLogger2.error("EXCEPTION", "", e)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's navigation icon arrives as android.R.id.home. The super call still runs
        // for every item.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
