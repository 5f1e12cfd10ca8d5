/*
 * Displays a static personal accident cover screen, setting a fixed layout and passing a
 * hard-coded title to the inherited toolbar setup.
 */
package com.telvaza.insurance

import android.os.Bundle
import com.telvaza.R
import com.telvaza.ui.ParentActionBarActivity

class PersonalAccidentActivity : ParentActionBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_accident)
        setUpToolbar("Personal Accident Cover")
    }
}
