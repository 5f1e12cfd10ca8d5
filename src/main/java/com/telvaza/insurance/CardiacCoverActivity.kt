/*
 * Shows a static cardiac-cover screen: after super.onCreate it sets a fixed layout and then passes
 * a hard-coded toolbar title.
 */
package com.telvaza.insurance

import android.os.Bundle
import com.telvaza.R
import com.telvaza.ui.ParentActionBarActivity

class CardiacCoverActivity : ParentActionBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cardiac_cover)
        setUpToolbar("HDFC Life Cardiac Care")
    }
}
