/*
 * Collects a nominee's name, birth date, relationship and mobile number, checks them in order on
 * submit, and posts them to the nominee endpoint along with the transaction id passed in by the
 * launching intent. Tapping the birth-date field opens a picker capped at 18 years before today,
 * and the chosen date is written into the field as text. Submitting shows a loading dialog, which
 * onError or onResponse dismisses. A successful parse moves on to TransferingMoneyActivity,
 * carrying the token and DATA extras; any failure shows a retry message. The activity is its own
 * click and response listener, so both kinds of callback come back here.
 */
package com.telvaza.EasyLoans.insurance

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.Toast
import com.android.volley.VolleyError
import com.telvaza.ActivityNomineeBinding
import com.telvaza.AppLogger2
import com.telvaza.DialogHelper
import com.telvaza.EasyLoans.statuscreens.TransferingMoneyActivity
import com.telvaza.R
import com.telvaza.ResponseListener
import com.telvaza.SessionManager
import com.telvaza.model.NomineeModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.Config
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NomineeActivity : ParentActionBarActivity(), ResponseListener, View.OnClickListener {

    /**
     * Assigned in onCreate before any listener is registered, so the click and picker handlers can
     * read the form through it.
     */
    lateinit var binding: ActivityNomineeBinding
    /**
     * Opens a date picker and puts the result in the birth-date field as yyyy-MM-dd text,
     * formatted with a US locale so the digits do not follow the device language.
     */
    fun showBirthDatePicker() {
        val myFormat = "yyyy-MM-dd"
        val sdf: SimpleDateFormat = SimpleDateFormat(myFormat, Locale.US)

        val calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(this,
            { view: DatePicker?, year_: Int, monthOfYear: Int, dayOfMonth: Int ->

                fun updateLabel(
                    sdf: SimpleDateFormat,
                    calendar: Calendar,
                    year_: Int,
                    monthOfYear: Int,
                    dayOfMonth: Int
                ) {
                    // Builds a fresh calendar from the picked values; the picker's month is
                    // zero-based like Calendar.MONTH, so month index 2 is formatted as 03.
                    val myCalendar = Calendar.getInstance()
                    myCalendar[Calendar.YEAR] = year_
                    myCalendar[Calendar.MONTH] = monthOfYear
                    myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth

                    binding.etNomineeBday.setText(sdf.format(myCalendar.time))
                }

                updateLabel(
                    sdf,
                    calendar,
                    year_,
                    monthOfYear,
                    dayOfMonth
                )

            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        ) // Month starts From 0

        // Nominee must be at least 18 years old
        val maxBirthDate = Calendar.getInstance()
        // Subtracting 18 years and then one more day means someone who turns 18 today cannot be
        // picked; only birth dates at least a day earlier can.
        maxBirthDate.add(Calendar.YEAR, -18)
        maxBirthDate.add(Calendar.DAY_OF_MONTH, -1)
        datePickerDialog.datePicker.maxDate = maxBirthDate.time.time
        // Starts the picker at the fixed date in this call rather than at today, which lies past
        // the max date; month 0 is January.
        datePickerDialog.datePicker.updateDate( 1985, 0, 1);
        datePickerDialog.show()
    }
    /**
     * Gathers the form text and the fixed source, label and type values into the request body.
     * Entries are added one by one, so if a read throws, for example when the fb_transaction_id
     * extra is missing and hits the !! operator, the exception is only logged and the map is
     * returned with just the entries set before it.
     */
    fun buildNomineeParams(): Map<String, String> {
        SessionManager.getCurrentUser()
        val requestParams: MutableMap<String, String> = HashMap()

        try {
            requestParams["contact_name"] = binding.etNomineeName.text.toString()
            requestParams["dob"] = binding.etNomineeBday.text.toString()
            // Sends the spinner's label in capitals, so a mixed-case label arrives all upper-case.
            requestParams["relationship"] = binding.spinnerRelationship.selectedItem.toString().uppercase()
            requestParams["contact_number"] = binding.etNomineeMobile.text.toString()
            requestParams["source_reference_number"] = intent.getStringExtra("fb_transaction_id")!!
            requestParams["source"] = "TRANSACTION"
            requestParams["contact_label"] = "NOMINEE"
            requestParams["contact_type"] = "MOBILE"

        } catch (e: Exception) {
            AppLogger2.d("Exception", "" + e.stackTrace)
        }
        return requestParams
    }
    /**
     * Shows the loading dialog first, then posts the params through postJsonWithBearer with this
     * activity as listener, so the reply arrives in onResponse or onError, which close the dialog.
     */
    fun submitNominee(){
        try {
            ApiRequestHelper.showLoadingDialog(this)
            val apiRequestHelper = ApiRequestHelper(this, this)
            // The enum entry supplies both the URL and the code that onResponse matches against.
            val nomineeRequest= Config.RequestEnum.POST_NOMINEE_DETAILS
            apiRequestHelper.postJsonWithBearer(
                nomineeRequest.url,
                buildNomineeParams(),
                nomineeRequest.code
            )
        } catch (e: Exception) {
            AppLogger2.d("Exception", "" + e.stackTrace)
        }
    }
    /**
     * Any network failure closes the loading dialog and shows the same message as a failed parse
     * in handleNomineeResponse.
     */
    override fun onError(error: VolleyError?) {
        ApiRequestHelper.dismissDialog(this)
        DialogHelper.showMessageDialog(this,"Unable to add Nominee at the moment, Kindly try after some time",false)
    }

    override fun onResponse(`object`: Any?, requestCode: Int) {
        // Only the nominee request code is handled; a response with any other code leaves the
        // dialog as it is.
        if (Config.RequestEnum.POST_NOMINEE_DETAILS.code == requestCode) {
            ApiRequestHelper.dismissDialog(this)
            if (`object` != null && `object`.toString() != null) {
                handleNomineeResponse(`object`.toString())
            }
        }
    }

    /**
     * Parses the body into NomineeModel. On success it opens TransferingMoneyActivity, copying
     * token and DATA from this activity's own launch intent; otherwise it shows the retry dialog
     * and the user stays on the form.
     */
    fun handleNomineeResponse(response: String) {
        val nomineeModel: NomineeModel? = Gson().fromJson(
            response,
            NomineeModel::class.java
        )
        if (nomineeModel != null && nomineeModel.isSuccess()) {
            val intent = Intent(this@NomineeActivity, TransferingMoneyActivity::class.java)
            intent.putExtra(
                "token", getIntent().getStringExtra(
                    "token"
                )
            )
            intent.putExtra(
                "DATA", getIntent().getStringExtra(
                    "DATA"
                )
            )

            // CLEAR_TOP closes the activities above an existing TransferingMoneyActivity in the
            // task, and finish removes this form so that back does not return to it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }
        else{
            DialogHelper.showMessageDialog(this,"Unable to add Nominee at the moment, Kindly try after some time",false)

        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNomineeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("Nominee Details")
        binding.etNomineeBday.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
    }

    /**
     * Dispatches on view id: the submit button runs the checks and the birth-date field opens the
     * picker.
     */
    override fun onClick(v: View?) {
        when(v?.id)
        {
            R.id.btn_submit->
            {
                // The checks run in a fixed order and stop at the first failure, each showing one
                // toast: name, birth date, relationship, mobile present, then mobile length.
                if (binding.etNomineeName.text.toString().length == 0) {
                    Toast.makeText(this, "Please enter Nominee Name", Toast.LENGTH_SHORT).show()
                } else {
                    if (binding.etNomineeBday.text.toString().length == 0) {
                        Toast.makeText(
                            this,
                            "Please enter Nominee Birth Date",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // Position 0 counts as no relationship chosen, whatever its label.
                        if (binding.spinnerRelationship.selectedItemPosition == 0) {
                            Toast.makeText(
                                this,
                                "Please select Nominee Relationship",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            if (binding.etNomineeMobile.text.toString().length == 0) {
                                Toast.makeText(
                                    this,
                                    "Please enter Nominee Mobile Number",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // Only the length is checked: 98765 is rejected, while any text of
                                // 10 or more characters goes on to submitNominee.
                                if (binding.etNomineeMobile.text.toString().length < 10) {
                                    Toast.makeText(
                                        this,
                                        "Please enter a valid Nominee Mobile Number",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                  submitNominee()
                                }
                            }
                        }
                    }
                }
            }
            R.id.et_nominee_bday->
            {
                showBirthDatePicker()
            }
        }
    }
}
