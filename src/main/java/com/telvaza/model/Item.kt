/*
 * Pairs a title with two icon values and a mutable selection flag.
 */
package com.telvaza.model

data class Item(val title: String, val icon: Int, val iconSelected: Int, var isSelected: Boolean = false)
