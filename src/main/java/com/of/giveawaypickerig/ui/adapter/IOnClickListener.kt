/*
 * Callback through which a listener receives the clicked InAppPurchaseModel item.
 */
package com.of.giveawaypickerig.ui.adapter

import com.of.giveawaypickerig.data.entity.InAppPurchaseModel

interface IOnClickListener {

    fun onClick(item: InAppPurchaseModel)

}
