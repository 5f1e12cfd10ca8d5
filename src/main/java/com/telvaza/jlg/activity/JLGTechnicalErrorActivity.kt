/*
 * Shows a technical-error screen with two exits: tapping the email line starts a contact email
 * through AppUtils and closes the screen, and OK restarts MainActivity as a fresh task with a
 * "comeFromNative" extra. onCreate binds both views before it attaches the listeners.
 */
package com.telvaza.jlg.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.telvaza.AppUtils
import com.telvaza.MainActivity
import com.telvaza.R
import com.telvaza.util.UtilKT
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener

class JLGTechnicalErrorActivity : AppCompatActivity() {
    lateinit var tvEmailError: TextView
    lateinit var buttonOk: Button


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jlgtechnical_error)
        tvEmailError = findViewById(R.id.tv_email)
        buttonOk = findViewById(R.id.button_ok)
        // The message and the email string are joined into one HTML string, so only the email part
        // takes the blue font colour and the rest keeps the TextView's own style.
        tvEmailError.text = Html.fromHtml(
            resources.getString(R.string.txt_tech_error_email) + " <font color='#4086F5'>"
                    + resources.getString(R.string.txt_email) + "</font>"
        )
        tvEmailError.setSafeOnClickListener {
            AppUtils.sendContactEmail(this)
            finish()
        }
        buttonOk.setSafeOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            // The extra is the string "Yes", not a boolean, so the receiver has to read it with
            // getStringExtra.
            intent.putExtra("comeFromNative", "Yes")
            // NEW_TASK with CLEAR_TASK clears the whole task, so the user lands on MainActivity
            // with no other screens left beneath it.
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
    }
}
