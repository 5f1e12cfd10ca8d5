/*
 * Shows the full cost breakdown of a loan offer, optionally with an insurance add-on, from two
 * intent extras. onCreate inflates the binding, sets the toolbar and a fixed fee description, then
 * getIntentData fills the views. It first builds the insurance card from the insurance_object
 * JSON, parsed into ProductDetail with Gson, then fills amounts and the two-instalment schedule
 * from the DATA JSON. The offer_type value finally rewrites dates, labels and footnotes,
 * overwriting note texts set by the insurance step.
 */
package com.telvaza.EasyLoans.statuscreens

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvaza.ActivityViewDetailsInsuranceBinding
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.FeesAdapter
import com.bumptech.glide.Glide
import com.telvaza.R
import com.telvaza.homepage.model.KoinoStatusModel.Data.HomeScreen.ProductDetail
import com.telvaza.ui.ParentActionBarActivity
import com.google.gson.Gson
import org.json.JSONObject

class ViewDetailsInsuranceActivity : ParentActionBarActivity() {


    var insuranceJson = ""
    var productDetail: ProductDetail? = null

    /**
     * Requires a DATA extra holding JSON with a processing_fee object and an emi_schedule array of
     * at least two entries; getJSONObject and getJSONArray throw JSONException otherwise.
     */
    private fun getIntentData() {


        intent.getStringExtra("DATA")

        // Only the first add-on of the product is shown.
        if (intent.hasExtra("insurance_object")) {
            insuranceJson = intent.getStringExtra("insurance_object")!!
            productDetail = Gson().fromJson(insuranceJson, ProductDetail::class.java)
            binding.tvInsuranceName.text=productDetail?.addons?.get(0)?.title
            Glide.with(this).load(productDetail?.addons?.get(0)?.imageUrl).into(binding.insuranceImage)

            // A note is shown only when it is both non-empty and non-null: a null note passes this
            // check, since null.equals("") is false, and is stopped by the inner null check, while
            // an empty string stops here.
            if (!productDetail?.addons?.get(0)?.note1.equals("")) {
                val noteOne = productDetail?.addons?.get(0)?.note1
                if (noteOne != null) {
                    binding.tvNoteOne.visibility  = View.VISIBLE
                    binding.tvNoteOne.text = Html.fromHtml(productDetail?.addons?.get(0)?.note1)
                }

            }
            if (!productDetail?.addons?.get(0)?.note2.equals("")) {
                val noteTwo = productDetail?.addons?.get(0)?.note2
                if (noteTwo != null) {
                    binding.tvNoteTwo.visibility  = View.VISIBLE
                    binding.tvNoteTwo.text = Html.fromHtml(productDetail?.addons?.get(0)?.note2)
                }

            }

            if (!productDetail?.addons?.get(0)?.note3.equals("")) {
                val noteThree = productDetail?.addons?.get(0)?.note3
                if (noteThree != null) {
                    binding.tvNoteThree.visibility = View.VISIBLE
                    binding.tvNoteThree.text = Html.fromHtml(productDetail?.addons?.get(0)?.note3)
                }

            }

        } else {
            // Without an insurance object the whole insurance card is hidden.
            binding.insuranceLayout.visibility = View.GONE
        }
        val dataObject = JSONObject(intent.getStringExtra("DATA"))
        val offerType = dataObject.optString("offer_type")
        val feesJsonArray = dataObject.optJSONArray("display_screen_data")
        feesJsonArray.toString()
        binding.feesList.layoutManager = LinearLayoutManager(this@ViewDetailsInsuranceActivity)
        binding.feesList.adapter = FeesAdapter(feesJsonArray, this@ViewDetailsInsuranceActivity)
        (binding.feesList.adapter as FeesAdapter).notifyDataSetChanged()

        // optDouble yields NaN for a missing key, and that value is passed on to formatCurrency.
        binding.tvProductValue.text   =AppUtils.formatCurrency(dataObject.optDouble("product_value"))

        binding.tvProcessingFee.text =AppUtils.formatCurrency(dataObject.getJSONObject("processing_fee").optDouble("pf_original_amt"))
        binding.tvInitiationAmount.text =AppUtils.formatCurrency(
            dataObject.getJSONObject("processing_fee").optDouble("initiation_amt")
        )
        binding.tvServiceTax.text =AppUtils.formatCurrency(
            dataObject.getJSONObject("processing_fee").optDouble("pf_service_tax_amt")
        )

        binding.tvDisbursementAmount.text =AppUtils.formatCurrency(dataObject.optDouble("disbursement_amount"))
        binding.tvTotalInterest.text  =AppUtils.formatCurrency(dataObject.optDouble("total_interest_amount"))
        binding.tvTotalPayment.text  = AppUtils.formatCurrency(dataObject.optDouble("total_payment_amount"))

        // The first schedule entry supplies the first instalment's date and amount; its date is
        // converted from yyyy-MM-dd to dd MMM yyyy for display.
        val tenureDisplay = dataObject.getJSONArray("emi_schedule").getJSONObject(0)
        val repaymentEMIDate = AppUtils.reformatDate(
            "yyyy-MM-dd", "dd MMM yyyy",
            tenureDisplay.getString("emi_date")
        )

        binding.tvTenure.text = dataObject.optString("tenure_display")+""
        binding.tvFirstEmiAmount.text =  AppUtils.formatCurrency(tenureDisplay.optDouble("emi_amount"))

        // The second entry drives the second instalment, and its emi_amount is also the figure
        // quoted in the limit assignment fee sentence.
        val secondTenureDisplay = dataObject.getJSONArray("emi_schedule").getJSONObject(1)
        binding.tvSecondEmiAmount.text = AppUtils.formatCurrency(secondTenureDisplay.optDouble("emi_amount"))
        binding.tvLimitAssignmentFee.text  = "Your final instalment includes "+AppUtils.formatCurrency(secondTenureDisplay.optDouble("emi_amount"))+" as limit assignment fee. This will only be charged if the first Instalment is not paid on time."

        AppLogger2.d("ISSUE ","6")
        val repaymentEMISecondDate = AppUtils.reformatDate(
            "yyyy-MM-dd", "dd MMM yyyy",
            secondTenureDisplay.optString("emi_date")
        )
        // For bullet offers the dates get suffixes and the labels get star markers matched to the
        // footnote strings; offer_type is compared case-insensitively, so "Bullet" also matches.
        if (offerType.equals("bullet", ignoreCase = true)) {
            binding.tvFirstEmiDate.text  = "$repaymentEMIDate (within 15 days)"
            binding.tvSecondEmiDate.text = "$repaymentEMISecondDate (2 years from now)"
            binding.tvTenureLabel.text= "Tenure**"
            binding.tvWaiverNote.text  = getString(R.string.after_waiver_on_second_instalment)
            binding.tvNoteTwo.visibility  = View.VISIBLE
            binding.tvNoteThree.visibility  = View.VISIBLE
            binding.tvNoteTwo.text  = getString(R.string.note_2_single_star)
            binding.tvNoteThree.text = getString(R.string.note_3_double_star)
            // With insurance every marker moves one step: the second instalment label takes **
            // with note 2 and the tenure takes *** with note 3, instead of tenure ** paired with
            // note 3.
            if (intent.hasExtra("insurance_object")) {
                binding.tvSecondInstalmentLabel.text = "Second (Final) Instalment**"
                binding.tvNoteTwo.text  = getString(R.string.note_2_double_star)
                binding.tvTenureLabel.text  = "Tenure***"
                binding.tvNoteThree.text  = getString(R.string.note_3_triple_star)

            }

        } else {
            // Other offer types show plain dates, hide the limit assignment fee text and recolour
            // the second repayment block; the label ends as "Second (Final) Instalment" because
            // that assignment comes last.
            binding.tvFirstEmiDate.text  = repaymentEMIDate + ""
            binding.tvSecondEmiDate.text  = repaymentEMISecondDate
            binding.tvLimitAssignmentFee.visibility = View.GONE

            binding.tvSecondInstalmentLabel.text ="Second Instalment"
            binding.secondRepaymentLayout.alpha =1.0f
            binding.secondRepaymentLayout.setBackgroundColor(getResources().getColor(R.color.bg_second_repayment))
            binding.tvSecondInstalmentLabel.text    = "Second (Final) Instalment"


        }


    }

    /**
     * Renders the HTML in init_fee_desc as styled text rather than showing its tags.
     */
    fun initData() {

        binding.tvInitFeeDesc.text = Html.fromHtml(resources.getString(R.string.init_fee_desc))

    }

    lateinit var binding:ActivityViewDetailsInsuranceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewDetailsInsuranceBinding.inflate(layoutInflater)
        setContentView(binding.root)


        setUpToolbar("View Details")

        // getIntentData must run after the binding is inflated, because it writes to views of the
        // lateinit binding and would otherwise throw UninitializedPropertyAccessException.
        initData()
        getIntentData()

    }
}
