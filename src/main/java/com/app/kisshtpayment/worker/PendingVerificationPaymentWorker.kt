package com.app.kisshtpayment.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.interfaces.ApiInterface
import com.app.kisshtpayment.util.ApiClient

/**
 * Verifies a UPI app payment that came back while the phone was offline; WorkManager runs it once
 * a network is there. The server's answer is final except for a server error or no answer, which
 * are tried again later.
 */
class PendingVerificationPaymentWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val params = HashMap<String?, String?>()
        listOf("gateway", "payment_receipt_source", "partner", "partner_txn_id", "payment_reference_number")
            .forEach { params[it] = inputData.getString(it) ?: "" }
        return try {
            val response = ApiClient.client?.create(ApiInterface::class.java)?.getEMIPaymentVerify(
                "Bearer ${inputData.getString("token") ?: ""}",
                "application/json; charset=utf-8", "android",
                PaymentUtil.HEADER_X_CLIENT_VERSION_VAL,
                "android",
                PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL,
                "https://gateway.lender.example/api/v1/payments/verify", params
            )?.execute()
            when {
                response == null || response.code() >= 500 -> Result.retry()
                response.isSuccessful -> Result.success()
                else -> Result.failure()
            }
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
