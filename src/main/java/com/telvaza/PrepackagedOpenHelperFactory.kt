/*
 * Builds database open helpers by letting the delegate factory create the real helper and then
 * wrapping it with the database name, file, prepackaged-data callable and schema version.
 */
package com.telvaza

import java.io.File
import java.util.concurrent.Callable

/**
 * An open helper factory that instantiates the [AutoClosingOpenHelper].
 */
internal class PrepackagedOpenHelperFactory(
    private val databaseName: String?,
    private val databaseFile: File?,
    private val prepackagedCallable: Callable<*>?,
    private val mDelegate: SqliteOpenHelper.OpenHelperFactory
) :
    SqliteOpenHelper.OpenHelperFactory {

    /**
     * The schema version comes from the configuration's callback, and the delegate's create runs
     * before the wrapper is constructed.
     */
    override fun create(configuration: SqliteOpenHelper.Configuration2): SqliteOpenHelper {
        return AutoClosingOpenHelper(
            configuration.context,
            databaseName,
            databaseFile,
            prepackagedCallable,
            configuration.callback.version,
            mDelegate.create(configuration)
        )
    }
}
