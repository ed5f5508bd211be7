package com.of.giveawaypickerig.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.of.giveawaypickerig.data.entity.status.AppPromote

object MTStatusHelper {
    private var mdLiveData = MutableLiveData<Status>()

    /**
     * setStatusResponseData leaves showAppPromote untouched, so only setShowAppPromote changes it.
     */
    private var mdStatus = Status(null, null, null, true, null)

    fun setStatusResponseData(status: Status) {
        mdStatus.moveApp = status.moveApp
        mdStatus.postNotFoundText = status.postNotFoundText
        mdStatus.appPromote = status.appPromote
        mdStatus.checkCoinsFromRC = status.checkCoinsFromRC

        // This must run on the main thread; observers receive the same mutated instance each time.
        mdLiveData.value = mdStatus
    }

    fun getMd(): LiveData<Status> = mdLiveData

    /**
     * A null text becomes the string "null".
     */
    fun getPostNotFoundText(): String = mdStatus.postNotFoundText.toString()

    fun getAppPromote(): AppPromote? = mdStatus.appPromote

    fun getShowAppPromote(): Boolean? = mdStatus.showAppPromote

    fun getCheckCoinsFromRC(): Boolean? = mdStatus.checkCoinsFromRC

    fun setShowAppPromote(show: Boolean){
        mdStatus.showAppPromote = show
        mdLiveData.value = mdStatus
    }
}
