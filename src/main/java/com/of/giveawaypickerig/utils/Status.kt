package com.of.giveawaypickerig.utils

import com.of.giveawaypickerig.data.entity.status.AppPromote
import com.of.giveawaypickerig.data.entity.status.MoveApp

/**
 * The parts of the backend's status (CheckMessageResponse) the screens read, held by MTStatusHelper,
 * which mutates this one instance in place. showAppPromote is the app's own flag, not the server's.
 */
class Status(
    var moveApp: MoveApp?,
    var postNotFoundText: String?,
    var appPromote: AppPromote?,
    var showAppPromote: Boolean?,
    var checkCoinsFromRC: Boolean?
)
