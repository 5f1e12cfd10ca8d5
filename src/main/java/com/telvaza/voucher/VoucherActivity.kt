/*
 * Shows one voucher fragment in the container view, reusing the fragment already registered under
 * tag "101" or else creating a VoucherHomeFragment from the intent extras. Activity results are
 * passed on to that fragment, and the back button and every options item hand off to
 * AppUtils.navigateToMain.
 */
package com.telvaza.voucher

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.telvaza.AppUtils
import com.telvaza.R
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.ui.voucher.VoucherHomeFragment

class VoucherActivity : ParentActionBarActivity() {

    //fragment handling
    private val fragmentTag = 101
    /**
     * Null until onCreate runs, so results arriving earlier reach only the superclass.
     */
    private var currentFragment: androidx.fragment.app.Fragment? = null


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        AppUtils.navigateToMain(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher)
        currentFragment = findFragmentByTag(fragmentTag)
        // Only a newly created fragment receives the intent extras as arguments
        currentFragment = currentFragment ?: VoucherHomeFragment().also { it.arguments = intent.extras }
        loadFragment(currentFragment!!, fragmentTag)
    }

    private fun findFragmentByTag(tag: Int): androidx.fragment.app.Fragment? {
        // Flushes queued transactions so a fragment committed but not yet attached is still found.
        supportFragmentManager.executePendingTransactions()
        return supportFragmentManager.findFragmentByTag(tag.toString())
    }

    private fun loadFragment(fragment: androidx.fragment.app.Fragment, tag: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // The tag string written here is what findFragmentByTag looks up after recreation.
        transaction.replace(R.id.container_voucher, fragment, tag.toString())
        transaction.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }
}
