/*
 * acceptTerms runs TermsAcceptCall in viewModelScope, so the call is cancelled when this ViewModel
 * is cleared; clearData swaps in a fresh state that earlier observers never see.
 */
package com.telvaza

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.jlg.viewmodel.TermsAcceptCall
import kotlinx.coroutines.launch

/** Accepts a group's terms for JLGTermConditionActivity; TermsAcceptCall fills state. */
class TermsViewModel : BaseViewModel() {
    var state: MutableLiveData<Resource<*>> = MutableLiveData()

    fun acceptTerms(groupRefNum: String) {
        viewModelScope.launch { TermsAcceptCall(this@TermsViewModel, groupRefNum).acceptTermsApi() }
    }

    fun clearData() {
        state = MutableLiveData()
    }
}
