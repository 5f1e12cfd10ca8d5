/*
 * Keeps the transaction list in LiveData, so observers get it again after a configuration change.
 */
package com.telvaza

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.telvaza.refer_earn.Transaction

/**
 * Holds the referral reward transactions that ReferEarnHistoryActivity lists.
 */
class ReferEarnHistoryViewModel : ViewModel() {
    private val transactions = MutableLiveData<java.util.ArrayList<Transaction>>()

    fun loadTransactions(data: java.util.ArrayList<Transaction>) {
        // This uses setValue, so it must run on the main thread; observers receive this same list
        // object.
        transactions.value = data
    }

    fun getTransactions(): LiveData<java.util.ArrayList<Transaction>> = transactions
}
