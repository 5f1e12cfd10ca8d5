/*
 * Reads the offer from the intent and lists its EMI schedule in a vertical RecyclerView.
 */
package com.telvaza.EasyLoans

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvaza.EmiScheduleAdapter
import com.telvaza.R
import com.telvaza.homepage.model.KoinoStatusModel

/** The EMI schedule of the offer in OFFER_DATA: a header row, then one row per instalment. */
class EmiScheduleActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emi_schedule)
        title = getString(R.string.emi_schedule)
        // OFFER_DATA may be missing, so offerData is nullable and the adapter then receives a null
        // schedule.
        val offerData = intent.getParcelableExtra<KoinoStatusModel.Data.HomeScreen.OfferData>("OFFER_DATA")
        val scheduleList = findViewById<RecyclerView>(R.id.rv_emi_schedule)
        // A layout manager must be set or the RecyclerView draws no rows.
        scheduleList.layoutManager = LinearLayoutManager(this)
        scheduleList.adapter = EmiScheduleAdapter(offerData?.emiSchedule)
    }
}
