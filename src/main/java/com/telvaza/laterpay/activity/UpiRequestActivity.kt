/*
 * Activity with no layout of its own; onCreate only runs the base setup, and building the options
 * menu navigates back.
 */
package com.telvaza.laterpay.activity

import android.os.Bundle
import android.view.Menu
import com.telvaza.ui.ParentActionBarActivity

class UpiRequestActivity : ParentActionBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        onBackPressed()
        return super.onCreateOptionsMenu(menu)
    }
}
