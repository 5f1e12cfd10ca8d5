package com.telvaza

/** The credit-line confirmation screen's view model; that screen loads nothing. */
class ConfirmOfferViewModel : BaseViewModel()
