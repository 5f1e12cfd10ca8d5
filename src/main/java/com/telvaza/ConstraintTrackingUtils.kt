/*
 * Holds a prefixed log tag and two predicates, each returning whether the given WorkConstraints
 * accepts one fixed value.
 */
package com.telvaza

import androidx.work.c

internal abstract class ConstraintTrackingUtils {
    companion object {
        val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")

        fun isBatteryNotLow(constraints: WorkConstraints): Boolean = constraints.accepts(c.a_2.a())

        fun isStorageNotLow(constraints: WorkConstraints): Boolean = constraints.accepts(c.a_2.b())
    }
}
