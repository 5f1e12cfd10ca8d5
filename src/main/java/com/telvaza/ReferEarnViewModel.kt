package com.telvaza

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.telvaza.refer_earn.ReferralCodeModel

/**
 * Holds what ReferEarnActivity shows: the referral code the server answered and the stored referral and reward
 * balances.
 */
class ReferEarnViewModel : ViewModel() {
    private val referralCode = MutableLiveData<ReferralCodeModel>()
    val referralAmount = MutableLiveData<String>()
    val rewardAmount = MutableLiveData<String>()

    fun setReferralCode(model: ReferralCodeModel) {
        referralCode.value = model
    }

    fun getReferralCodeLiveData(): LiveData<ReferralCodeModel> = referralCode
}
