// Stand-in for HBRecorder's listener interface (com.github.HBiSoft:HBRecorder, which the registry
// does not serve): the callbacks the recorder stand-in makes.
package com.hbisoft.hbrecorder

interface HBRecorderListener {
    fun HBRecorderOnStart()
    fun HBRecorderOnComplete()
    fun HBRecorderOnError(errorCode: Int, reason: String)
    fun HBRecorderOnPause()
    fun HBRecorderOnResume()
}
