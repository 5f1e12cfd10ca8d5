package com.telvaza;

import android.content.Context;

/** Older name of WelcomePreferences. */
public class PrefManager extends WelcomePreferences {
    public PrefManager(Context context) {
        super(context);
    }

    public String getAuthToken() {
        return getToken();
    }

    /** The referral and reward balances last stored, shown by ReferEarnActivity before the server answers. */
    public String getReferralBalance() {
        return getStringPref("referral_balance");
    }

    public String getRewardBalance() {
        return getStringPref("reward_balance");
    }
}
