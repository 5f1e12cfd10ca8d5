/*
 * Shows an insurance benefits screen: it fetches insurance details once in onCreate and fills the
 * layout from the result. getInsurance sends an authenticated Retrofit request, hides the progress
 * bar on each path that completes, and on success stores the response data in insuranceData before
 * calling setData. setData copies the titles and logo into views, then splits the benefits
 * description on commas into a list that InsuranceAdapter shows one row per item. The window is
 * marked secure before any content is set.
 */
package com.app.kisshtpayment.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.kisshtpayment.PaymentUtil.Companion.HEADER_X_CLIENT_OS_VERSION_VAL
import com.app.kisshtpayment.PaymentUtil.Companion.HEADER_X_CLIENT_VERSION_VAL
import com.app.kisshtpayment.PaymentUtil.Companion.displaySnackbar
import com.app.kisshtpayment.PaymentUtil.Companion.getErrorMessage
import com.app.kisshtpayment.PaymentUtil.Companion.isNetworkConnected
import com.app.kisshtpayment.PaymentUtil.Companion.signOut
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.ActivityInsuranceBinding
import com.app.kisshtpayment.interfaces.ApiInterface
import com.app.kisshtpayment.model.InsuranceModel
import com.app.kisshtpayment.util.ApiClient
import com.bumptech.glide.Glide
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InsuranceActivity : AppCompatActivity() {
    /**
     * Stays null until a response with responseCode 0 arrives; setData reads it only through safe
     * calls, so missing sections leave views empty rather than crashing.
     */
    private var insuranceData:InsuranceModel.Data?= null
    private lateinit var binding: ActivityInsuranceBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and hides the window contents on non-secure displays; it
        // is set before setContentView so the first frame is already covered.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        binding = ActivityInsuranceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.paymentToolbar2)
        supportActionBar
        binding.paymentToolbar2.setNavigationIcon(R.drawable.ic_back_arrow)
        supportActionBar?.title="Know Your Benefits"
        // 0 equals View.VISIBLE, so the spinner shows while the request is in flight.
        displayProgressBar(0)
        getInsurance()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id is the toolbar's back arrow; the super result is still returned for every
        // item.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
    private fun getInsurance() {
        try {
            // When no connection is reported, no request is made and only the spinner is hidden.
            if (isNetworkConnected(this@InsuranceActivity,binding.mainInsuranceLl)) {
                // A null client ends the method early after hiding the spinner, so no callback
                // will ever run.
                val apiCall: ApiInterface = ApiClient.getClient()?.create(ApiInterface::class.java) ?: run {
                    displayProgressBar(View.GONE)
                    return
                }
                // The token comes from the launching intent's "token" extra and is sent with a
                // "Bearer " prefix; the full endpoint is passed as an argument rather than
                // resolved against the client's base URL.
                val call: Call<InsuranceModel> = apiCall.getInsurance("Bearer " + intent?.getStringExtra("token").toString(),
                    "android", HEADER_X_CLIENT_VERSION_VAL,
                    "android", HEADER_X_CLIENT_OS_VERSION_VAL,
                    "https://user-gateway.lender.example/api/v1/insurance/get-insurance-details")
                // enqueue is asynchronous, so the callbacks run after getInsurance has returned
                // and the surrounding try/catch covers only building the call.
                call.enqueue(object : Callback<InsuranceModel> {
                    override fun onResponse(
                        call: Call<InsuranceModel>,
                        response: Response<InsuranceModel>
                    ) {
                        displayProgressBar(View.GONE)
                        // Status dispatch: 200 reads the body, 400 reads the error body, 401 signs
                        // out, and any other code shows the generic unknown-error text.
                        when {
                            response.code() == 200 -> {
                                val auth = response.body()
                                if (auth != null) {
                                    // Success is decided by the body's responseCode, not just HTTP
                                    // 200; a non-zero code shows the server message, or the
                                    // generic text when that message is null or blank.
                                    if (auth.responseCode == 0) {
                                        insuranceData= auth.data
                                        setData()

                                    } else if (auth.message != null && auth.message?.isNotBlank() == true) {
                                        displaySnackbar(binding.mainInsuranceLl, auth.message ?: "")
                                    } else {
                                        displaySnackbar(
                                            binding.mainInsuranceLl,
                                            resources.getString(R.string.unknown_error_msg)
                                        )
                                    }
                                } else {
                                    // A 200 with an unparsable or empty body falls back to the
                                    // error body for a message.
                                    val errorMessage = getErrorMessage(response.errorBody())
                                    if (errorMessage.isNotBlank()) {
                                        displaySnackbar(binding.mainInsuranceLl, errorMessage)
                                    } else {
                                        displaySnackbar(
                                            binding.mainInsuranceLl,
                                            resources.getString(R.string.unknown_error_msg)
                                        )
                                    }
                                }
                            }
                            response.code() == 400 -> {
                                val errorMessage = getErrorMessage(response.errorBody())
                                if (errorMessage.isNotBlank()) {
                                    displaySnackbar(binding.mainInsuranceLl, errorMessage)
                                } else {
                                    displaySnackbar(
                                        binding.mainInsuranceLl,
                                        resources.getString(R.string.unknown_error_msg)
                                    )
                                }
                            }
                            // 401 signs the user out without showing any snackbar.
                            response.code() == 401 -> {
                                signOut(this@InsuranceActivity)
                            }
                            else -> {
                                displaySnackbar(
                                    binding.mainInsuranceLl,
                                    resources.getString(R.string.unknown_error_msg)
                                )
                            }
                        }
                    }

                    override fun onFailure(call: Call<InsuranceModel>, t: Throwable) {
                        // A failure whose throwable has no message hides the spinner silently.
                        t.message?.let { displaySnackbar(binding.mainInsuranceLl, it) }
                        displayProgressBar(View.GONE)
                    }
                })
            } else {
                displayProgressBar(View.GONE)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any value other than View.VISIBLE, including View.INVISIBLE, hides the bar completely.
     */
    private fun displayProgressBar(like: Int) {
        if (like == View.VISIBLE) {
            binding.paymentiProgressBar.visibility = View.VISIBLE
        } else {
            binding.paymentiProgressBar.visibility = View.GONE
        }
    }

    /**
     * Fills the header, logo and benefits list from insuranceData; it runs only after a successful
     * response.
     */
    private fun setData() {
        binding.headerTitleTv.text=insuranceData?.insuranceDetails?.title
        binding.bodyTitleTv.text=insuranceData?.insuranceBenefits?.title
        binding.headerDescTv.text=insuranceData?.insuranceDetails?.description
        Glide.with(this).load(insuranceData?.insuranceBenefits?.providerLogo).
            placeholder(R.drawable.ic_launcher).into(binding.insuranceIv)
        // The benefit description is one comma-separated string, e.g. "A,,B," splits into ["A",
        // "", "B", ""].
        val datalist = insuranceData?.insuranceBenefits?.description?.split(",")
        for (optionString in datalist.orEmpty()){
        }
        // Empty pieces are dropped, so the example becomes ["A", "B"]; whitespace-only pieces are
        // kept.
        val finalList = datalist?.filter { string: String ->
            string.isNotEmpty()
        }?.toList()?.toMutableList()

        // Set up RecyclerView
        binding.bodyRv.layoutManager = LinearLayoutManager(this)

      // When the description is missing, finalList is null, the adapter is null, and the list
      // shows nothing.
      val layoutManager1=  finalList?.let { InsuranceAdapter(it) }
        binding.bodyRv.adapter=  layoutManager1
        // The terms PDF is handed to an external viewer via ACTION_VIEW; if nothing can open it,
        // the exception is caught and the tap does nothing.
        binding.tcTextview.setOnClickListener {
            try {
                val url = "https://samples.lender.example/engagement-service/GAS Terms and Conditions Form.pdf"

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)

            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }


    /**
     * Shows each benefit string as one row; the list is fixed at construction.
     */
    inner class InsuranceAdapter(
        private val dataList: List<String>
    ) : RecyclerView.Adapter<InsuranceAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_insurance_row, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Apostrophes are removed before display, so "'Cover'" shows as Cover.
            holder.benifit_desc_tv.text=dataList[position].replace("'","")
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * Looks up both row views once per holder so binding only sets text.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var number_tv: TextView = itemView.findViewById(R.id.number_tv)
            var benifit_desc_tv: TextView = itemView.findViewById(R.id.benifit_desc_tv)
        }
    }
}
