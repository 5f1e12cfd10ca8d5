package com.telvaza.EasyLoans

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telvaza.FastCashHomeFragment2

/**
 * Hosts FastCashHomeFragment2 for a fast-cash stage that the bridge routes here; the intent's
 * extras ("stage", "old_flow", "account_data", "loan_purpose", "current_latitude",
 * "current_longitude") are the fragment's arguments.
 */
class HomeActivityFastCash : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = FastCashHomeFragment2()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }
}
