/*
 * Keeps one app-wide Status in a singleton and publishes it through LiveData. Both setters change
 * the single currentStatus object in place and post it again, so observers always receive the same
 * instance, and the getters read its fields directly.
 */
package com.of.giveawaypickerig.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.of.giveawaypickerig.data.entity.status.AppPromote

object MTStatusHelper {
    private var statusLiveData = MutableLiveData<Status>()

    /**
     * Setting statusResponseData leaves showAppPromote alone; only setting showAppPromote changes it.
     */
    private var currentStatus = Status(null, null, null, true, null)

    var statusResponseData: Status
        get() = currentStatus
        set(status) {
        currentStatus.moveApp = status.moveApp
        currentStatus.postNotFoundText = status.postNotFoundText
        currentStatus.appPromote = status.appPromote
        currentStatus.checkCoinsFromRC = status.checkCoinsFromRC

        // LiveData.setValue must run on the main thread, and the showAppPromote setter has the
        // same rule.
        statusLiveData.value = currentStatus
    }

    val status: LiveData<Status> get() = statusLiveData

    /**
     * A null text becomes the literal string "null" here.
     */
    val postNotFoundText: String get() = currentStatus.postNotFoundText.toString()

    val appPromote: AppPromote? get() = currentStatus.appPromote

    val checkCoinsFromRC: Boolean? get() = currentStatus.checkCoinsFromRC

    var showAppPromote: Boolean?
        get() = currentStatus.showAppPromote
        set(show) {
        currentStatus.showAppPromote = show
        statusLiveData.value = currentStatus
    }
}
