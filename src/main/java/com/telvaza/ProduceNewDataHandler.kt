/*
 * Adapts a function to CorruptionHandler, returning the replacement value that function builds
 * from the CorruptionException.
 */
package com.telvaza

import androidx.datastore.core.CorruptionException

internal class ProduceNewDataHandler<T>(private val produceNewData: (CorruptionException) -> T) :
    CorruptionHandler<T> {
    override suspend fun handleCorruption(ex: CorruptionException): T = produceNewData(ex)
}
