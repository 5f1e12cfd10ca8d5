/*
 * Empty parent class of the screens' view models; adds nothing to ViewModel.
 */
package com.telvaza

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
