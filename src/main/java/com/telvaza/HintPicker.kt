package com.telvaza

import com.facebook.react.bridge.ReactApplicationContext

/**
 * The hint picker the React Native modules hold for their React context; the modules launch the
 * phone-number and account pickers themselves.
 */
class HintPicker(val reactContext: ReactApplicationContext)
