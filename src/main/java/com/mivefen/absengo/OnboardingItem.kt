/*
 * Holds one page's title, description and animation asset file name.
 */
package com.mivefen.absengo

data class OnboardingItem(

    val title: String,
    val description: String,
    val animation: String
)
