package com.app.kisshtpayment.util

/**
 * Writes a rupee amount such as "1500.0" in words, in the Indian grouping (thousand, lakh, crore),
 * e.g. "One Thousand Five Hundred Rupees". Paise are added when the fraction is not zero; text that
 * is not a number gives "".
 */
object EnglishNumberToWords {
    private val units = arrayOf(
        "", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten",
        "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen",
        "Nineteen"
    )
    private val tens = arrayOf("", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety")

    private fun belowHundred(n: Int): String =
        if (n < 20) units[n] else (tens[n / 10] + " " + units[n % 10]).trim()

    private fun words(n: Long): String {
        if (n >= 10000000) return (words(n / 10000000) + " Crore " + words(n % 10000000)).trim()
        if (n >= 100000) return (words(n / 100000) + " Lakh " + words(n % 100000)).trim()
        if (n >= 1000) return (words(n / 1000) + " Thousand " + words(n % 1000)).trim()
        if (n >= 100) return (units[(n / 100).toInt()] + " Hundred " + words(n % 100)).trim()
        return belowHundred(n.toInt())
    }

    fun convertNoToWords(amount: String): CharSequence {
        val value = amount.toBigDecimalOrNull() ?: return ""
        val paiseTotal = value.movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).toLong()
        val rupees = paiseTotal / 100
        val paise = (paiseTotal % 100).toInt()
        if (rupees == 0L && paise == 0) return ""
        var text = if (rupees > 0) words(rupees) + " Rupees" else ""
        if (paise > 0) text = (text + " " + belowHundred(paise) + " Paise").trim()
        return text
    }
}
