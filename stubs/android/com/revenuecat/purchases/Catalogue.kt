// Part of the RevenueCat stand-in (com.revenuecat:purchases is not served by the registry): the
// product catalogue, as data. One offering, "default", with the five coin packs the shop names,
// in the order it shows them. Prices are formatted in Turkish lira (comma as the decimal
// separator); bigger packs cost less per coin.
package com.revenuecat.purchases

internal object Catalogue {

    private class Row(val id: String, val title: String, val description: String, val price: String)

    private val rows = listOf(
        Row("one_coin", "1 Coin (Giveaway Picker)", "Pick the winners of 1 giveaway", "₺9,99"),
        Row("three_coin", "3 Coins (Giveaway Picker)", "Pick the winners of 3 giveaways", "₺24,99"),
        Row("five_coin", "5 Coins (Giveaway Picker)", "Pick the winners of 5 giveaways", "₺37,99"),
        Row("seven_coin", "7 Coins (Giveaway Picker)", "Pick the winners of 7 giveaways", "₺49,99"),
        Row("nine_coin", "9 Coins (Giveaway Picker)", "Pick the winners of 9 giveaways", "₺59,99"),
    )

    private const val OFFERING_ID = "default"

    val packages: List<Package> = rows.map {
        Package(it.id, StoreProduct(it.id, it.title, it.description, Price(it.price)))
    }

    fun offerings(): Offerings = Offerings(Offering(OFFERING_ID, packages))
}
