/*
 * Pairs a purchase's display text and optional price with the RevenueCat Package to buy.
 */
package com.of.giveawaypickerig.data.entity

import com.revenuecat.purchases.Package

data class InAppPurchaseModel(
    val title: String,
    val description: String,
    val price: String?,
    val identifier: Package
)
