/*
 * Shows the fast-cash home screen and, from the next button, sends the user on to a
 * basic-information or PAN screen. Each onResume re-reads the fragment arguments into fields: flow
 * flag, stage, account JSON, loan purposes and coordinates. Navigation therefore uses the latest
 * arguments. The chat and email links open GetInTouchActivity with a key that tells it which
 * contact mode to show. Navigation happens only for three known stage values. The chosen activity
 * receives the account model, loan purposes and coordinates, and the host activity is then
 * finished.
 */
package com.telvaza

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telvaza.EasyLoans.Basicinformation.BasicInformationActivityFastCashNew
import com.telvaza.EasyLoans.pan.FastCashPanActivityNew
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.databinding.FragmentHomeFastCashBinding
import com.telvaza.model.AccountModel
import com.telvaza.newtransactionflow.activity.BasicInformationActivity
import com.telvaza.newtransactionflow.activity.PanActivity
import com.telvaza.ui.GetInTouchActivity

class FastCashHomeFragment2 : Fragment(), View.OnClickListener {
    lateinit var binding: FragmentHomeFastCashBinding
    /**
     * Chooses between the old and new activity sets, and stays true unless the arguments carry
     * old_flow.
     */
    private var isOldFlow :Boolean = true
    /**
     * Starts empty, so the next button does nothing until a stage argument matching one of the
     * three handled values arrives.
     */
    private var stage: String? = ""
    private var accountModel: AccountModel? = null
    private var loanPurposes:ArrayList<String>? = ArrayList()
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private val TAG = FastCashHomeFragment2::class.java.simpleName
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.nextButton.setOnClickListener(this)
        binding.chatTv.setOnClickListener(this)
        binding.emailTv.setOnClickListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }


    override fun onClick(v: View?) {
        when(v?.id){

            R.id.next_button->{
                navigateToNextScreen()
            }

            R.id.chat_tv->{
                val intent = Intent(activity,GetInTouchActivity::class.java)
                intent.putExtra(AppConstants.fromKey,AppConstants.chatValue)
                startActivity(intent)
            }

            R.id.email_tv->{
                val intent = Intent(activity,GetInTouchActivity::class.java)
                intent.putExtra(AppConstants.fromKey,AppConstants.emailValue)
                startActivity(intent)
            }

        }
    }


    override fun onResume() {
        super.onResume()
        // Arguments are read before the stage check so that the check sees the current stage.
        getIntentData()
        validateStage()
       checkBinding()
    }


    private fun validateStage() {
        when (stage) {
            "basic_details_pending",
            "eligible_for_fresh",
            "eligible_for_repeat"
            -> {

                checkBinding()

            }

        }
    }

    private fun checkBinding() {
        binding.executePendingBindings()
    }

    /**
     * Picks the target from two facts: whether the PAN status equals "verified" ignoring case, and
     * which flow is set. For example, status "VERIFIED" with old_flow absent opens
     * BasicInformationActivityFastCashNew. A null status compares unequal, so it leads to a PAN
     * screen. Old-flow screens get their extras one by one, while new-flow screens get a single
     * Bundle with the same keys.
     */
    private fun navigateToNextScreen() {

        when (stage) {
            "basic_details_pending",
            "eligible_for_fresh",
            "eligible_for_repeat"->{


                val panVerificationStatus = accountModel?.data?.panVerificationStatus

                var intent: Intent? = Intent()

                if (panVerificationStatus.equals("verified", true) && isOldFlow){
                    intent = Intent(activity, BasicInformationActivityFastCashNew::class.java)
                    intent.putExtra("current_latitude", latitude)
                    intent.putExtra("current_longitude", longitude)
                    intent.putExtra("account_data", accountModel)
                    intent.putStringArrayListExtra("loan_purpose", loanPurposes)
                } else if (panVerificationStatus.equals("verified", true) && !isOldFlow){
                     intent = Intent(activity, BasicInformationActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("account_data", accountModel)
                    bundle.putDouble("current_latitude", latitude)
                    bundle.putDouble("current_longitude", longitude)
                    bundle.putStringArrayList("loan_purpose", loanPurposes)
                    intent.putExtras(bundle)

                }else if (!panVerificationStatus.equals("verified", true) && isOldFlow){
                     intent = Intent(activity, FastCashPanActivityNew::class.java)
                    intent.putExtra("current_latitude", latitude)
                    intent.putExtra("current_longitude", longitude)
                    intent.putExtra("account_data", accountModel)
                    intent.putStringArrayListExtra("loan_purpose", loanPurposes)
               } else if (!panVerificationStatus.equals("verified", true) && !isOldFlow){
                     intent = Intent(activity, PanActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("account_data", accountModel)
                    bundle.putDouble("current_latitude", latitude)
                    bundle.putDouble("current_longitude", longitude)
                    bundle.putStringArrayList("loan_purpose", loanPurposes)
                    intent.putExtras(bundle)
                }
                // The slide transition is set and then the host activity is finished, so going
                // back does not return to this screen.
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                activity?.finish()

            }

        }
    }


    /**
     * Each value is read only when its key exists, so an absent key keeps the field's current
     * value instead of resetting it.
     */
    private fun getIntentData() {


        arguments?.let { bundle ->
            for (key in bundle.keySet()) {
                val value =
                    if (bundle[key] != null) bundle[key] else "NULL"
            }
        }

        if (arguments?.containsKey("old_flow") == true) {
            isOldFlow = arguments?.getBoolean("old_flow",true)!!
        }

        if (arguments?.containsKey("stage") == true) {
            stage = arguments?.getString("stage","")
        }

        // Account data arrives as a JSON string. It is parsed with the shared Gson instance and
        // later passed on to the next screen as a Parcelable object.
        if (arguments?.containsKey("account_data") == true) {
            val json = arguments?.getString("account_data")
            val gson = RetrofitBuilder.gson
            accountModel = gson.fromJson(json, AccountModel::class.java)
        }

        if (arguments?.containsKey("loan_purpose") == true) {
            // Loan purposes replace the default empty list only when the key is present.
            loanPurposes = arguments?.getStringArrayList("loan_purpose") as ArrayList<String>
        }

        if (arguments?.containsKey("current_latitude") == true) {
            latitude = arguments?.getDouble("current_latitude", 0.0)!!
        }
        if (arguments?.containsKey("current_longitude") == true) {
            longitude = arguments?.getDouble("current_longitude", 0.0)!!
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = FragmentHomeFastCashBinding.inflate(inflater, container, false).also { binding = it }.root

        return view
    }

}
