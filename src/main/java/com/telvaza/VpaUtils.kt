package com.telvaza

import com.app.kisshtpayment.model.SaveVPAModel

/**
 * Orders saved UPI ids so that the default one comes first; the payment screen selects the first.
 */
object VpaUtils {
    fun sort(vpas: ArrayList<SaveVPAModel.Data.Vpa>) {
        vpas.sortByDescending { it.isDefault }
    }
}
