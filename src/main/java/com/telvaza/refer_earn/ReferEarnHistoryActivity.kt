package com.telvaza.refer_earn

import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.telvaza.ActivityReferEarnHistoryBinding
import com.telvaza.ListDividerDecoration
import com.telvaza.ListItemAnimator
import com.telvaza.R
import com.telvaza.ReferEarnHistoryAdapter
import com.telvaza.ReferEarnHistoryViewModel
import com.telvaza.ResponseListener
import com.telvaza.ui.ParentActionBarActivity

import kotlinx.android.synthetic.main.activity_refer_earn_history.*

class ReferEarnHistoryActivity : ParentActionBarActivity(), ResponseListener {

    lateinit var historyViewModel: ReferEarnHistoryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityReferEarnHistoryBinding =
        DataBindingUtil.setContentView(this, R.layout.activity_refer_earn_history)
        // ViewModelProviders.of(this) returns the same view model across configuration changes, so
        // transactions loaded earlier survive rotation.
        historyViewModel = ViewModelProviders.of(this).get(ReferEarnHistoryViewModel::class.java)
        if (intent.hasExtra("transactions")) {
            var data = java.util.ArrayList<Transaction>()
            // The extra must be an ArrayList of Transaction; anything else throws
            // ClassCastException here.
            data = intent.getSerializableExtra("transactions") as ArrayList<Transaction>
            historyViewModel.loadTransactions(data)
        }
        setToolbarTitle("History")
        info.visibility = View.GONE
        // The observer is bound to this activity's lifecycle, so updates arrive only while it is
        // started and stop after destroy.
        historyViewModel.getTransactions().observe(this, object : Observer<java.util.ArrayList<Transaction>> {
            override fun onChanged(transactions: java.util.ArrayList<Transaction>) {
                showTransactions(transactions)
            }
        })
    }

    fun showTransactions(transactions: java.util.ArrayList<Transaction>){
        // An empty list only shows the placeholder and leaves any previous adapter in place.
        if (transactions.size > 0){
            txtNoTransactions.visibility = View.GONE
            val adapter = ReferEarnHistoryAdapter(transactions,this)
            val position = LinearLayoutManager(applicationContext)
            recyclerView_earn.layoutManager = position
            recyclerView_earn.addItemDecoration(ListDividerDecoration(this, LinearLayoutManager.VERTICAL))
            recyclerView_earn.itemAnimator = ListItemAnimator()
            recyclerView_earn.adapter = adapter
        }else
            txtNoTransactions.visibility = View.VISIBLE
    }

}
