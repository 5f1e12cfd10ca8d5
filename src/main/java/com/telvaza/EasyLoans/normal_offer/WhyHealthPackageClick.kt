/*
 * Opens the health package explainer with the first addon's URL from the product detail. A null
 * detail or addon list sends a null URL, and an empty list throws.
 */
package com.telvaza.EasyLoans.normal_offer

import android.content.Intent
import android.view.View
import com.telvaza.EasyLoans.insurance.WhyHealthPackageActivity

class WhyHealthPackageClick : (View) -> Unit {
    lateinit var activity: NormalLoanOfferActivity
    override fun invoke(it: View) {
        val intent = Intent(activity, WhyHealthPackageActivity::class.java)
        val mURL = activity.getProductDetail()?.addons?.get(0)?.url
        intent.putExtra("URL", mURL)
        activity.startActivity(intent)
    }
}
