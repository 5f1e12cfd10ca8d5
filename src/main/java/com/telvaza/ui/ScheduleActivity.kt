/*
 * Shows a pickup's current scheduling status and lets the user pick a date and a time slot, then
 * sends either a new appointment or a reschedule request. The status, the existing date and slot,
 * and the ids sent to the server all come from intent extras read in onCreate and kept in
 * intentExtras and esignDetails, so the submit methods rely on onCreate having run first. Date and
 * time chips mark the chosen chip with isSelected, and the submit handler reads that flag to build
 * the request values. ApiRequestHelper calls back into onResponse or onError, and the request code
 * tells the two kinds of call apart.
 */
package com.telvaza.ui

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.VolleyError
import com.app.kisshtpayment.PaymentUtil
import com.telvaza.ActivityScheduleBinding
import com.telvaza.AppUtils
import com.telvaza.R
import com.telvaza.ResponseListener
import com.telvaza.model.ActionDetailsModel
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.Config
import com.google.android.material.chip.Chip
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * Acts as the ResponseListener for its own requests, so ApiRequestHelper is built with this
 * activity as both context and listener.
 */
class ScheduleActivity : AppCompatActivity(), ResponseListener {
    lateinit var binding: ActivityScheduleBinding
    /**
     * Falls back to an empty Bundle, so after onCreate it is never null and every extra lookup
     * returns its default.
     */
    var intentExtras: Bundle? = null
    /**
     * Null when the "eSignDetails" extra is absent; then no status text is set and submit sends
     * nothing.
     */
    var esignDetails: ActionDetailsModel.Data.EsignSuccessDetails? = null
    /**
     * Passed with each request and matched in onResponse to tell a new schedule from a reschedule.
     */
    val scheduleRequestCode: Int = 101
    val rescheduleRequestCode: Int = 102

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScheduleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The !! throws if the theme provides no support action bar.
        supportActionBar!!.title = "Schedule Pickup"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back_arrow)

        intentExtras = intent.extras ?: Bundle()
        esignDetails = intentExtras?.getParcelable("eSignDetails")

        // Any status other than the four below, or missing details, leaves statusText as the
        // layout defines it.
        when (esignDetails?.schedulingDetails?.schedulingStatus ?: null) {
            "PENDING" -> {
                binding.statusText.text = getString(R.string.rupees_icon)
                // getInt yields 400 only when the "schedule_fees" key is missing.
                binding.statusText.append("" + intentExtras?.getInt("schedule_fees", 400))
                binding.statusText.append(" " + getString(R.string.schedule_pending_status_msg))
            }

            "CANCELLED" -> {
                binding.statusText.text = getString(R.string.schedule_cancelled_status_msg)
            }

            "SCHEDULED" -> {
                // The stored yyyy-MM-dd date is shown as dd MMM, followed by the slot label from
                // AppUtils.timeSlotLabel.
                binding.statusText.text = getString(R.string.scheduled_status_msg_prefix)

                // dd MMM | 12 PM - 03 PM scheduled current status
                binding.statusText.append(
                    " ${AppUtils.reformatDate(
                        "yyyy-MM-dd", "dd MMM",
                        esignDetails?.schedulingDetails?.schedulingDate
                    )} | ${AppUtils.timeSlotLabel(esignDetails?.schedulingDetails?.schedulingTime)} "
                )

                binding.statusText.append(getString(R.string.scheduled_status_msg_suffix))
            }

            "MISSED" -> {
                binding.statusText.text = getString(R.string.schedule_missed_status_msg)
            }
        }

        // date slots for the next five days
        binding.dateChips.removeAllViews()
        binding.dateChips.isSingleSelection = true
        // Offsets 1 to 5 give five chips, from tomorrow to five days ahead; today is never
        // offered.
        for (index in 1 until 6) {
            val chip: Chip = Chip(this)
            chip.isCheckable = true
            chip.setRippleColorResource(R.color.gray_light_1)
            // 8dp start padding, 0dp end padding.
            chip.chipStartPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8F, resources.displayMetrics
            )
            chip.chipEndPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                00F, resources.displayMetrics
            )
            chip.chipStrokeWidth = 1F
            chip.setChipStrokeColorResource(R.color.black)
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            // Default unselected look; it is replaced below if this chip matches the saved date.
            styleChip(chip, android.R.color.white, android.R.color.black)

            // A fresh Calendar per pass, so each chip is today plus index days, formatted like the
            // comparison below.
            chip.text =
                SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(
                    Calendar.getInstance(Locale.getDefault()).also {
                        it.add(Calendar.DATE, index)
                    }.time
                )
            // Preselects the chip whose text equals the saved date in the same dd MMM yyyy
            // pattern. It sets isSelected but not isChecked, yet submit reads isSelected, so an
            // unchanged saved date still counts as chosen.
            chip.isSelected =
                chip.text.toString().contentEquals(
                    AppUtils.reformatDate(
                        "yyyy-MM-dd",
                        "dd MMM yyyy",
                        esignDetails?.schedulingDetails?.schedulingDate
                    )
                )
            if (chip.isSelected) {
                styleChip(chip, R.color.colorPrimary, android.R.color.white)
            } else {
                styleChip(chip, android.R.color.white, android.R.color.black)
            }
            chip.gravity = Gravity.CENTER
            binding.dateChips.addView(chip)
        }
        // Resets every chip to unselected, then marks only the checked one. When checkedId matches
        // no chip, findViewById returns null and all chips stay unselected.
        binding.dateChips.setOnCheckedChangeListener { group, checkedId ->
            for (index in 0 until binding.dateChips.childCount) {
                val chip: Chip = binding.dateChips.getChildAt(index) as Chip
                chip.isSelected = false
                styleChip(chip, android.R.color.white, android.R.color.black)
            }
            group.findViewById<Chip>(checkedId)?.apply {
                isSelected = true
                styleChip(this, R.color.colorPrimary, android.R.color.white)
            }
        }

        // time slots
        binding.timeChips.removeAllViews()
        binding.timeChips.isSingleSelection = true
        // Four fixed three-hour slots, from 09 AM to 09 PM.
        for (index in 0 until 4) {
            val chip: Chip = Chip(this)
            chip.isCheckable = true
            chip.setRippleColorResource(R.color.gray_light_1)
            chip.chipStartPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8F, resources.displayMetrics
            )
            chip.chipEndPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                00F, resources.displayMetrics
            )
            chip.chipStrokeWidth = 1F
            chip.setChipStrokeColorResource(R.color.black)
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            styleChip(chip, android.R.color.white, android.R.color.black)
            when (index) {
                0 -> {
                    chip.text = "09 AM - 12 PM"
                }

                1 -> {
                    chip.text = "12 PM - 03 PM"
                }

                2 -> {
                    chip.text = "03 PM - 06 PM"
                }

                3 -> {
                    chip.text = "06 PM - 09 PM"
                }
            }
            // Preselected when AppUtils.timeSlotLabel of the saved time equals this chip's text. A
            // null label renders as "null" in the template and matches no chip.
            chip.isSelected =
                chip.text.toString()
                    .contentEquals("${AppUtils.timeSlotLabel(esignDetails?.schedulingDetails?.schedulingTime)}")
            if (chip.isSelected) {
                styleChip(chip, R.color.colorPrimary, android.R.color.white)
            } else {
                styleChip(chip, android.R.color.white, android.R.color.black)
            }
            chip.gravity = Gravity.CENTER
            binding.timeChips.addView(chip)
        }
        binding.timeChips.setOnCheckedChangeListener { group, checkedId ->
            for (index in 0 until binding.timeChips.childCount) {
                val chip: Chip = binding.timeChips.getChildAt(index) as Chip
                chip.isSelected = false
                styleChip(chip, android.R.color.white, android.R.color.black)
            }
            group.findViewById<Chip>(checkedId)?.apply {
                isSelected = true
                styleChip(this, R.color.colorPrimary, android.R.color.white)
            }
        }

        // Reads the isSelected flags set above, not the chip group's checked state.
        binding.scheduleSubmit.setOnClickListener {
            // dd MMM yyyy to yyyy-MM-dd conversion
            var mSelectedDate: String = ""
            for (index in 0 until binding.dateChips.childCount) {
                val chip: Chip = binding.dateChips.getChildAt(index) as Chip
                if (chip.isSelected) {
                    // Parses with the same pattern and locale used to make the chip text, then
                    // re-formats in Locale.US for the server. A failed parse gives "" and triggers
                    // the date prompt.
                    mSelectedDate =
                        SimpleDateFormat(
                            "dd MMM yyyy",
                            Locale.getDefault()
                        ).parse(chip.text.toString())?.let {
                            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it)
                        } ?: ""
                    break
                }
            }

            var mSelectedTime: String = ""
            for (index in 0 until binding.timeChips.childCount) {
                val chip: Chip = binding.timeChips.getChildAt(index) as Chip
                if (chip.isSelected) {
                    // The chip's position picks the slot start. For example, index 2 ("03 PM - 06
                    // PM") sends "15:00:00".
                    mSelectedTime = when (index) {
                        0 -> "09:00:00"
                        1 -> "12:00:00"
                        2 -> "15:00:00"
                        3 -> "18:00:00"
                        else -> mSelectedTime
                    }
                    break
                }
            }
            // Date is checked before time, so with neither chosen only the date message appears.
            if (mSelectedDate.isBlank()) {
                PaymentUtil.displaySnackbar(binding.timeChips, "Please select date")
                return@setOnClickListener
            }
            if (mSelectedTime.isBlank()) {
                PaymentUtil.displaySnackbar(binding.timeChips, "Please select time slot")
                return@setOnClickListener
            }
            // PENDING, CANCELLED and MISSED create a new appointment and SCHEDULED reschedules.
            // Any other status sends nothing and shows no message.
            when (esignDetails?.schedulingDetails?.schedulingStatus ?: "") {
                "PENDING" -> {
                    submitNewSchedule(mSelectedDate, mSelectedTime)
                }

                "CANCELLED" -> {
                    submitNewSchedule(mSelectedDate, mSelectedTime)
                }

                "SCHEDULED" -> {
                    submitReschedule(mSelectedDate, mSelectedTime)
                }

                "MISSED" -> {
                    submitNewSchedule(mSelectedDate, mSelectedTime)
                }
            }
        }
    }

    /**
     * Posts a new appointment for the transaction and address taken from the extras, with status
     * SCHEDULED.
     */
    fun submitNewSchedule(mSelectedDate: String, mSelectedTime: String) {
        // The dialog stays up until onResponse or onError dismisses it.
        ApiRequestHelper.showCancelableLoadingDialog(this, false)
        val apiHelper = ApiRequestHelper(this, this)
        val params: HashMap<String, String> = HashMap()
        params["source"] = "TRANSACTION"
        // Missing extras are sent as empty strings rather than leaving the key out.
        params["source_reference_number"] = intentExtras?.getString("fb_transaction_id", "") ?: ""
        params["address_reference_number"] = intentExtras?.getString("address_ref_id", "") ?: ""
        params["status"] = "SCHEDULED"
        params["visit_date"] = mSelectedDate
        params["visit_time"] = mSelectedTime
        apiHelper.postJsonWithBearer(Config.createAppointmentUrl, params, scheduleRequestCode)
    }

    /**
     * Posts a reschedule for the same address. The transaction id goes in the URL path, not in the
     * body.
     */
    fun submitReschedule(mSelectedDate: String, mSelectedTime: String) {
        ApiRequestHelper.showCancelableLoadingDialog(this, false)
        val apiHelper = ApiRequestHelper(this, this)
        val params: HashMap<String, String> = HashMap()
        params["address_reference_number"] =
            intentExtras?.getString("address_ref_id", "") ?: ""
        params["reason"] = "user wants to"
        params["request_from"] = "USER"
        params["visit_date"] = mSelectedDate
        params["visit_time"] = mSelectedTime
        // The URL is Config.schedulesUrl, then the transaction id, then Config.rescheduleSuffix. A
        // missing id adds nothing between them.
        val mUrl: String =
            Config.schedulesUrl + intentExtras?.getString("fb_transaction_id", "") +
                    Config.rescheduleSuffix
        apiHelper.postJsonWithBearer(mUrl, params, rescheduleRequestCode)
    }

    /**
     * Drops the check icon and applies solid background and text colours. This styling, not the
     * checked state, is what shows the user which chip is selected.
     */
    fun styleChip(chip: Chip, backgroundColorRes: Int, textColorRes: Int) {
        chip.checkedIcon = null
        chip.setRippleColorResource(R.color.gray_light_1)
        // The getColor overload that takes a theme needs API 23 or later.
        chip.setTextColor(resources.getColor(textColorRes, theme))
        chip.chipBackgroundColor = ColorStateList.valueOf(resources.getColor(backgroundColorRes, theme))
    }

    /**
     * Only closes the dialog, so the user stays on the screen with their choices and can submit
     * again.
     */
    override fun onError(error: VolleyError) {
        ApiRequestHelper.dismissDialog(this)
    }

    /**
     * An empty or whitespace-only response shows a generic error and keeps the screen open.
     */
    override fun onResponse(response: Any?, requestCode: Int) {
        ApiRequestHelper.dismissDialog(this)
        if ("$response".isBlank()) {
            PaymentUtil.displaySnackbar(binding.scheduleSubmit, getString(R.string.some_error_occured))
            return
        }
        // Both request codes return RESULT_OK, so the caller cannot tell a schedule from a
        // reschedule by the result code.
        if (requestCode == scheduleRequestCode) { // schedule success
            setResult(Activity.RESULT_OK)
            finish()
        } else if (requestCode == rescheduleRequestCode) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * The toolbar up arrow goes back without setting a result here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // super is still called after the home case has been handled.
        return super.onOptionsItemSelected(item)
    }
}
