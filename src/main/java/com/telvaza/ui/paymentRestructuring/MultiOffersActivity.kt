/*
 * Lists the offers from a CollectionCampaignResponse passed in the "offer_details" extra, with an
 * optional banner whose title and text are picked by the stored language. Tapping an offer calls
 * back into onOfferAction, which starts PaymentRestructureActivity with the serialized current
 * user, token, offer type, loan id and the whole campaign response. A RESULT_OK from that screen
 * is passed on to this screen's caller, and then this screen finishes. onCreate also resets three
 * payment modes in AppUtils.defaultMode to "default".
 */
package com.telvaza.ui.paymentRestructuring

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.kisshtpayment.model.CollectionCampaignResponse
import com.telvaza.ActivityMultiOffersBinding
import com.telvaza.AppUtils
import com.telvaza.R
import com.telvaza.SessionManager
import com.telvaza.WelcomePreferences
import com.google.gson.Gson

class MultiOffersActivity : AppCompatActivity(), OfferAdapter.OfferClickListener {
    private var sessionManager: WelcomePreferences? = null
    /**
     * Replaced in onCreate by the intent extras, which must be present or the !! there throws.
     */
    private var bundle: Bundle = Bundle()
    private var campaignResponse: CollectionCampaignResponse? = null
    private lateinit var binding: ActivityMultiOffersBinding
    /**
     * Called once from onCreate; the list goes to OfferAdapter as given, even when null, and this
     * activity serves as both context and click listener.
     */
    fun populateOffers(offersList: List<CollectionCampaignResponse.Offer>?) {
        // Configure RecyclerView
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setHasFixedSize(false)

        // Initialize adapter and bind data
        val offerAdapter = OfferAdapter(offersList, this, this@MultiOffersActivity)
        binding.recyclerView.adapter = offerAdapter
    }

    /**
     * campaignResponse is null when the extra was absent, and then a null Parcelable is put in the
     * bundle.
     */
    override fun onOfferAction(loanId: String?, offerType: String?) {
        val user = SessionManager.getCurrentUser()
        val loginData = Gson().toJson(user)
        val intent = Intent(this, PaymentRestructureActivity::class.java)
        val bundle = Bundle()
        bundle.putString("login_data", loginData)
        bundle.putString("token", sessionManager?.token)
        bundle.putString("offerType", offerType)
        bundle.putString("loanID", loanId)
        bundle.putParcelable("offer_details", campaignResponse)
        intent.putExtras(bundle)
        // onActivityResult never checks this request code, so any RESULT_OK result closes this
        // screen.
        startActivityForResult(intent, 101)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other result codes, such as the user backing out of the restructure screen, keep this
        // list open so another offer can be picked.
        if (resultCode == RESULT_OK) {
            setResult(resultCode)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMultiOffersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        val actionBar: ActionBar? = supportActionBar
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        actionBar?.title = resources.getString(R.string.offer)
        sessionManager = WelcomePreferences(this)
        bundle = intent.extras!!
        if (bundle.containsKey("offer_details")) {
            campaignResponse =
                bundle.getParcelable("offer_details")!!
            populateOffers(campaignResponse!!.data?.offers)
            // The banner replaces the default layout only when an English variant exists. In that
            // case, language "en" uses the English text and any other language uses the Hindi
            // text, which sets null text if the Hindi variant is missing. Without a banner, both
            // layouts keep their layout-file visibility.
            if (campaignResponse?.data?.banner != null) {
                if (campaignResponse?.data?.banner?.en != null) {
                    binding.bannerLayout.visibility = View.VISIBLE
                    binding.defaultLayout.visibility = View.GONE
                    if (sessionManager!!.getLanguage() == "en") {
                        binding.titleText.text =
                            campaignResponse?.data?.banner?.en?.offerPageTitle
                        binding.contentText.text =
                            campaignResponse?.data?.banner?.en?.offerContent
                    } else {
                        binding.titleText.text =
                            campaignResponse?.data?.banner?.hi?.offerPageTitle
                        binding.contentText.text =
                            campaignResponse?.data?.banner?.hi?.offerContent
                    }
                }
            }
        }

        // Payment modes fall back to the default mode once the offers are shown
        when (AppUtils.defaultMode) {
            "user-payment", "restructure-payment", "moratorium-payment" -> AppUtils.defaultMode = "default"
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's back arrow is routed through onBackPressed, and the superclass result
            // is still returned afterwards.
            android.R.id.home ->
                onBackPressed()

            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }
}
