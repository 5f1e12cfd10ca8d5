package com.telvaza.ui.voucher

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telvaza.R

/** Static screen shown when the eligibility check answers "202": the applicant's data could not be verified. */
class DigiDataFaliureActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_digi_data_faliure)
    }
}
