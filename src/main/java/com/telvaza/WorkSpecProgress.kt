/*
 * Pairs a work spec id with its progress Data as read-only properties.
 */
package com.telvaza

import androidx.work.Data

internal class WorkSpecProgress(val workSpecId: String, val progress: Data)
