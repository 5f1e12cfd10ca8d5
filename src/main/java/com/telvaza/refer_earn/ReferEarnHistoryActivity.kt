/*
 * Shows the reward-point transactions passed in by the launching intent. onCreate inflates the
 * view binding, gets the ViewModel, gives any "transactions" extra to it and then observes its
 * transactions. Each emitted list reaches showTransactions, which either fills the RecyclerView or
 * shows the empty-list text.
 */
package com.telvaza.refer_earn

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.telvaza.ActivityReferEarnHistoryBinding
import com.telvaza.ReferEarnHistoryAdapter
import com.telvaza.ReferEarnHistoryViewModel
import com.telvaza.ResponseListener
import com.telvaza.ui.ParentActionBarActivity

class ReferEarnHistoryActivity : ParentActionBarActivity(), ResponseListener {

    lateinit var historyViewModel: ReferEarnHistoryViewModel
    lateinit var binding: ActivityReferEarnHistoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReferEarnHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // ViewModelProviders scopes the ViewModel to this activity, so the same instance survives
        // configuration changes.
        historyViewModel = ViewModelProviders.of(this).get(ReferEarnHistoryViewModel::class.java)
        if (intent.hasExtra("transactions")) {
            var data = java.util.ArrayList<Transaction>()
            // The unchecked cast throws ClassCastException if the extra is some other Serializable
            // type.
            data = intent.getSerializableExtra("transactions") as ArrayList<Transaction>
            historyViewModel.loadTransactions(data)
        }
        setUpToolbar("History")
        infoIcon.visibility = View.GONE
        historyViewModel.getTransactions().observe(this, object : Observer<java.util.ArrayList<Transaction>> {
            override fun onChanged(transactions: java.util.ArrayList<Transaction>) {
                showTransactions(transactions)
            }
        })
    }

    /**
     * Runs on every emission. A non-empty list gets a new adapter, layout manager, divider and
     * animator. An empty list only shows txtNoTransactions and leaves any earlier adapter in
     * place.
     */
    fun showTransactions(transactions: java.util.ArrayList<Transaction>){
        // With 0 items the RecyclerView is left untouched and only the message is shown.
        if (transactions.size > 0){
            binding.txtNoTransactions.visibility = View.GONE
            val adapter = ReferEarnHistoryAdapter(transactions,this)
            // The application context is used here, while the adapter and divider receive the
            // activity.
            val position = LinearLayoutManager(applicationContext)
            binding.recyclerViewEarn.layoutManager = position
            binding.recyclerViewEarn.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
            binding.recyclerViewEarn.itemAnimator = DefaultItemAnimator()
            binding.recyclerViewEarn.adapter = adapter
        }else
            binding.txtNoTransactions.visibility = View.VISIBLE
    }

}
