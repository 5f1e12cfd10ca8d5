/*
 * Displays a static COVID health cover screen from a fixed layout, with a hard-coded title passed
 * to the inherited toolbar setup.
 */
package com.telvaza.insurance

import android.os.Bundle
import com.telvaza.R
import com.telvaza.ui.ParentActionBarActivity

class Covid19CoverActivtiy : ParentActionBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_covid19_cover_activtiy)
        setUpToolbar("COVID Health Insurance")
    }
}
