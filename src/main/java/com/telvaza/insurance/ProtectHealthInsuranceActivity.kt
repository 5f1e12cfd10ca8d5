/*
 * Shows a static health insurance plan screen: after super.onCreate it sets a fixed layout, then
 * passes a hard-coded title to the parent's toolbar setup.
 */
package com.telvaza.insurance

import android.os.Bundle
import com.telvaza.R
import com.telvaza.ui.ParentActionBarActivity

class ProtectHealthInsuranceActivity : ParentActionBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_protect_health_insurance)
        setUpToolbar("Activ Assure: Diamond Insurance")
    }
}
