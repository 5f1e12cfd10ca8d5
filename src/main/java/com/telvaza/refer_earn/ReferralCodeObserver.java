/*
 * Observes ReferralCodeModel updates through one shared instance; its onChanged takes no action on
 * any value.
 */
package com.telvaza.refer_earn;

import androidx.lifecycle.Observer;

public final class ReferralCodeObserver<T> implements Observer<ReferralCodeModel> {
    public static final ReferralCodeObserver instance = new ReferralCodeObserver();

    @Override
    public final void onChanged(ReferralCodeModel referralCodeModel) {
    }
}
