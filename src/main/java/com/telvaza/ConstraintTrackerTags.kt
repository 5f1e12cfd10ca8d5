/*
 * Holds one log tag, built with WorkManager Logger's tag prefix.
 */
package com.telvaza

import androidx.work.Logger

internal abstract class ConstraintTrackerTags {
    companion object {
        val TAG = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
    }

}
