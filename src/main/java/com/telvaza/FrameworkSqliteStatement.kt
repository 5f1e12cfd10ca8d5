/*
 * Wraps an Android SQLiteStatement and forwards each call to it: plain execution, the
 * update/delete row count, the insert row ID, and single string or long query results.
 */
package com.telvaza

import android.database.sqlite.SQLiteStatement

class FrameworkSqliteStatement(private val delegate: SQLiteStatement) : ff0(delegate), zw2 {

    override fun execute() {
        delegate.execute()
    }

    override fun p(): Int {
        return delegate.executeUpdateDelete()
    }

    override fun V(): Long {
        return delegate.executeInsert()
    }

    override fun D(): String? {
        return delegate.simpleQueryForString()
    }

    override fun Y(): Long {
        return delegate.simpleQueryForLong()
    }
}
