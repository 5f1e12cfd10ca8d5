/*
 * Shows a failed-transaction message taken from the launching intent and sends the user back to
 * MainActivity as a fresh task. The home button, the close icon and back all end in
 * navigateToHome.
 */
package com.telvaza.laterpay.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telvaza.MainActivity
import com.telvaza.R
import com.telvaza.databinding.ActivityTransactionErrorBinding

class TransactionErrorActivity : AppCompatActivity(){
    private var errorMessage = ""

    lateinit var binding: ActivityTransactionErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransactionErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialize()
    }

    private fun initialize(){
        intent.extras?.let {
            val message = it.getString("MSG")
            // A missing or empty "MSG" extra leaves the layout's default text and keeps
            // errorMessage empty.
            if (message != null && message != "") {
                //show error message
                binding.tvContent.text = message
                errorMessage = message
            }
        }
        binding.btnHome.setOnClickListener { navigateToHome() }
        binding.ivClose.setOnClickListener { navigateToHome() }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, the home button's click listener runs, which calls
        // navigateToHome.
        binding.btnHome.performClick()
    }

    fun navigateToHome(){
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK clears the existing task, so MainActivity starts as
        // its root and back from it does not return here.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        finish()
    }
}
