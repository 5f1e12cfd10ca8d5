/*
 * Hosts the shopping screen as a single ShopFragment in one container, reusing a fragment already
 * registered under a fixed tag when one is found. A new fragment receives the activity's intent
 * extras as its arguments. Activity results are forwarded to the fragment found by the same tag.
 * Back, from the toolbar or the system, always starts a fresh HomeActivity task instead of popping
 * the back stack.
 */
package com.telvaza.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.telvaza.AppUtils
import com.telvaza.R
import com.telvaza.ShopFragment
import com.telvaza.ui.HomeActivity
import com.telvaza.ui.ParentActionBarActivity

class ShopActivity : ParentActionBarActivity() {

    /**
     * The same tag is used to add the fragment and to find it, both times in its string form
     * "1332".
     */
    private val fragmentTag = 1332

    private fun findFragmentByTag(tag: Int): Fragment? {
        return supportFragmentManager.run {
            // Runs queued transactions first so a fragment that was added but not yet committed
            // can still be found.
            executePendingTransactions()
            findFragmentByTag(tag.toString())
        }
    }

    private fun loadFragment(fragment: Fragment, tag: Int) {
        supportFragmentManager.beginTransaction().run {
            // puts the fragment into the container under the given tag
            replace(
                R.id.container_home_fastcash, fragment, tag.toString()
            )
            addToBackStack(null)
            // commits the transaction
            commit()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with AppUtils.applyUserLocale before any resources load, so the
        // screen's strings resolve in that locale.
        super.attachBaseContext(AppUtils.applyUserLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_shopping)
        setUpActionBar("Shopping")
        val tag = fragmentTag
        var fragment = findFragmentByTag(tag)
        if (fragment == null) {
            fragment = ShopFragment().apply {
                arguments = intent.extras
            }
        }
        loadFragment(fragment, tag)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val intent = Intent(this, HomeActivity::class.java)
        // CLEAR_TASK together with NEW_TASK discards every activity in the current task, leaving
        // HomeActivity as its only screen.
        intent.flags =  Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK;
        startActivity(intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = findFragmentByTag(fragmentTag)
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
