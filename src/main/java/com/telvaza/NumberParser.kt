package com.telvaza

/**
 * Reads an amount typed by the user; null when the text is not a number.
 */
object NumberParser {
    fun parseOrNull(text: String): Number? = text.toDoubleOrNull()
}
