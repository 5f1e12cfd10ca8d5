/*
 * The three states an operation can report: success, error or loading.
 */
package com.telvaza.data.utils

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
