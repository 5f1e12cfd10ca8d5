/*
 * Shows a requirements list and a skip action that opens OrderStatusTransactionWorkFlow. The token
 * is read from the launch intent when present and otherwise stays "". The back button, the toolbar
 * back action and every menu item all route to AppUtils.showExitDialog, so none of them closes the
 * screen directly.
 */
package com.telvaza.transactionflow

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.View.OnClickListener

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.telvaza.AppUtils
import com.telvaza.R
import com.telvaza.databinding.ActivityOffersTransactionWorkFlowBinding

class OffersActivityTransactionWorkFlow : AppCompatActivity() {

    lateinit var binding: ActivityOffersTransactionWorkFlowBinding
    var token: String? = ""
    val items: ArrayList<Any?> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOffersTransactionWorkFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getIntentData()
        binding.imgBack.setOnClickListener { view: View? -> onBackPressed() }
        binding.txtReviewDocuments.setOnClickListener { view: View? ->
        }

        binding.txtSkipFordNow.setOnClickListener(OnClickListener { view: View? ->
            val intent: Intent = Intent(
                this@OffersActivityTransactionWorkFlow,
                OrderStatusTransactionWorkFlow::class.java,
            )
            // The status screen is opened through AppUtils.showIntentWithRI instead of a plain
            // startActivity.
            AppUtils.showIntentWithRI(this@OffersActivityTransactionWorkFlow, intent)
        })

        binding.rvRequirements.setLayoutManager(
            LinearLayoutManager(
                this@OffersActivityTransactionWorkFlow,
            ),
        )
        // Lets the list take part in nested scrolling with its parent layout.
        binding.rvRequirements.setNestedScrollingEnabled(true)

    }

    private fun getIntentData() {
        if (intent.hasExtra("token")) {
            token = intent.getStringExtra("token")
        }
    }


    override fun onBackPressed() {
        AppUtils.showExitDialog(this@OffersActivityTransactionWorkFlow)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        // Every menu item, not only home, opens the exit dialog. Returning false reports the item
        // as unhandled.
        return false
    }
}
