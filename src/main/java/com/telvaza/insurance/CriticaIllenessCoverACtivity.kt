/*
 * Displays a static critical illness policy screen: the layout is set before the parent's toolbar
 * setup, which receives a hard-coded title.
 */
package com.telvaza.insurance

import android.os.Bundle
import com.telvaza.R
import com.telvaza.ui.ParentActionBarActivity

class CriticaIllenessCoverACtivity : ParentActionBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_critica_illeness_cover_a_ctivity)
        setUpToolbar("Critical Illness Health Insurance Policy")
    }
}
