package com.telvaza

/** The statement-details screen's view model; that screen loads through TransactionHistoryViewModel. */
class BillViewModel : BaseViewModel()
