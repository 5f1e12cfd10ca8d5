/*
 * Requests loan restructure details from the gateway service for the client and partner values
 * held in Ref holders, and returns the model.
 */
package com.telvaza.homepage

import com.app.kisshtpayment.model.LoanRestructureDetailsModel
import com.telvaza.ApiDelegate
import com.telvaza.data.api.RetrofitBuilder
import kotlin.jvm.internal.Ref

internal suspend fun campaignLoanDefferedDetails(
        client: Ref.ObjectRef<String>,
        partner: Ref.ObjectRef<String>
    ): LoanRestructureDetailsModel {
        // The refs' current element values are read at call time, so later writes to them do not
        // change this request.
        return ApiDelegate(RetrofitBuilder.apiServiceGateway).campaignLoanDeferredDetails(client.element, partner.element)
    }
