/*
 * Turns TermsViewModel state updates into screen actions for JLGTermConditionActivity. LOADING
 * shows the dialog. SUCCESS logs an analytics event, dismisses the dialog, returns RESULT_OK and
 * finishes. ERROR dismisses the dialog and toasts the message or a generic fallback. It works both
 * as a LiveData Observer and as a plain function, and both routes call handleResult. activity must
 * be assigned before the first call, or lateinit throws.
 */
package com.telvaza.jlg.activity

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.telvaza.AnalyticsEvents
import com.telvaza.R
import com.telvaza.Resource
import com.telvaza.ToastHelper
import com.telvaza.data.utils.Status
import com.telvaza.util.ApiRequestHelper

internal class NextButtonResultHandler : Observer<Resource<*>>, (Resource<*>) -> Unit {
    lateinit var activity: JLGTermConditionActivity

    fun handleResult(result: Resource<*>) {
        when (result.status) {
            Status.SUCCESS -> {


                AnalyticsEvents.logFirebaseAndFacebook(activity, "jlg_t&c_accept", null)
                ApiRequestHelper.dismissDialog(activity)
                // The result is set before finish, so the caller receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            Status.LOADING -> ApiRequestHelper.showLoadingDialog(activity)
            Status.ERROR -> {
                ApiRequestHelper.dismissDialog(activity)
                // A null or empty message falls back to the generic error text.
                if (!TextUtils.isEmpty(result.message)) {
                    ToastHelper.show(activity, result.message!!)
                } else {
                    ToastHelper.show(activity, activity.getString(R.string.something_went_wrong))
                }

            }
            else -> {}
        }
    }

    override fun onChanged(value: Resource<*>) {
        handleResult(value)
    }

    override fun invoke(resource: Resource<*>) {
        handleResult(resource)
    }
}
