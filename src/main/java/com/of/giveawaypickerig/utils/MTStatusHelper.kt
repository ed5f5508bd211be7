package com.of.giveawaypickerig.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.of.giveawaypickerig.data.entity.status.AppPromote

object MTStatusHelper {
    private var mdLiveData = MutableLiveData<Status>()

    /**
     * Setting statusResponseData leaves showAppPromote alone; only setting showAppPromote changes it.
     */
    private var mdStatus = Status(null, null, null, true, null)

    var statusResponseData: Status
        get() = mdStatus
        set(status) {
        mdStatus.moveApp = status.moveApp
        mdStatus.postNotFoundText = status.postNotFoundText
        mdStatus.appPromote = status.appPromote
        mdStatus.checkCoinsFromRC = status.checkCoinsFromRC

        // This must run on the main thread; observers receive the same mutated instance each time.
        mdLiveData.value = mdStatus
    }

    val md: LiveData<Status> get() = mdLiveData

    /**
     * A null text becomes the string "null".
     */
    val postNotFoundText: String get() = mdStatus.postNotFoundText.toString()

    val appPromote: AppPromote? get() = mdStatus.appPromote

    val checkCoinsFromRC: Boolean? get() = mdStatus.checkCoinsFromRC

    var showAppPromote: Boolean?
        get() = mdStatus.showAppPromote
        set(show) {
        mdStatus.showAppPromote = show
        mdLiveData.value = mdStatus
    }
}
