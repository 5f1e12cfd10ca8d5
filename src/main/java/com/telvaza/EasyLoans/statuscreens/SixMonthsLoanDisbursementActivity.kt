/*
 * Shows a loan disbursement screen built from a JSON string passed in the launching intent.
 * onCreate inflates the view binding and then reads the intent, so the binding exists before any
 * view is written. The IS_VIEW_DETAIL extra picks both the toolbar title and whether back
 * navigation is allowed. The display_screen_data array of the DATA JSON feeds a FeesAdapter list.
 */
package com.telvaza.EasyLoans.statuscreens

import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvaza.AppLogger2
import com.telvaza.FeesAdapter
import com.telvaza.LoanDisbursmentSixMonthsBinding
import com.telvaza.R
import org.json.JSONObject

class SixMonthsLoanDisbursementActivity : AppCompatActivity() {
    var dataJson = ""
    var defaultText = ""
    var financierLogo: String? = ""
    private lateinit var binding: LoanDisbursmentSixMonthsBinding
    /**
     * Nothing from DATA is parsed when the extra is missing or empty; a non-empty value that is
     * not valid JSON makes the JSONObject constructor throw.
     */
    private fun getIntentData() {
        if (intent != null) {
            financierLogo = intent.getStringExtra("financier_logo")
            // A value of 1 means view-details mode; a missing extra defaults to 0, which gives the
            // congratulation title.
            if (intent.getIntExtra("IS_VIEW_DETAIL", 0) == 1) showTitle(getString(R.string.view_details)) else {
                showTitle(getString(R.string.title_congratulation))
            }
            if (!TextUtils.isEmpty(intent.getStringExtra(("DATA")))) {
                dataJson = intent.getStringExtra("DATA")!!
                val dataObject = JSONObject(dataJson)
                 dataObject.optString("offer_type")

                AppLogger2.d("FEES JSON ARRAY ",dataObject.optJSONArray("display_screen_data").toString())
                binding.feesPopupLayout.feesList.layoutManager = LinearLayoutManager(this@SixMonthsLoanDisbursementActivity)
                val adapter =  FeesAdapter(dataObject.optJSONArray("display_screen_data"), this)
                binding.feesPopupLayout.feesList.adapter =adapter



            }
        }
    }

    /**
     * Writes the title into the toolbar's own text view; a Resources.NotFoundException raised
     * while doing so is logged instead of propagating.
     */
    fun showTitle(title: String?) {
        try {
            binding.toolbar.toolBarTitle.text = title

        } catch (e: Resources.NotFoundException) {
            AppLogger2.e("Exception", "**", e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =    LoanDisbursmentSixMonthsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getIntentData()


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Outside view-details mode the back press is swallowed, and the toolbar home button also
        // routes here, so neither of them leaves the screen.
        if (intent.getIntExtra("IS_VIEW_DETAIL", 0) == 1) super.onBackPressed()
    }

}
