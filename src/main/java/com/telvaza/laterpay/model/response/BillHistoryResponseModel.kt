/*
 * Gson model of the statement list: each statement has its period, due date and amount.
 */
package com.telvaza.laterpay.model.response

import com.google.gson.annotations.SerializedName
import com.telvaza.base.model.BaseResponse

/** The credit line's statements (GET /api/v1/bnpl/statements). */
class BillHistoryResponseModel(@SerializedName("data") var data: Data? = null) : BaseResponse() {
    class Data(@SerializedName("line_statements") var lineStatements: List<LineStatement>? = null) {
        /**
         * Dates stay as the server's unparsed strings; statementAmount is a nullable Double, so a
         * missing amount reads null, not 0.
         */
        class LineStatement(
            @SerializedName("period_start_date") var periodStartDate: String? = null,
            @SerializedName("period_end_date") var periodEndDate: String? = null,
            @SerializedName("due_date") var dueDate: String? = null,
            @SerializedName("statement_amount") var statementAmount: Double? = null
        )
    }
}
