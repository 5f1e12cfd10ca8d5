/*
 * Shows a fixed technical-error layout through view binding; back presses keep the default
 * behaviour, so the user can dismiss the screen.
 */
package com.telvaza.EasyLoans.statuscreens

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telvaza.ActivityTechnicalErrorBinding

class TechnicalErrorActivity : AppCompatActivity() {
    private lateinit var binding :ActivityTechnicalErrorBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTechnicalErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

}
