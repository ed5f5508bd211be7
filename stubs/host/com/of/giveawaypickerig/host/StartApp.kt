/*
 * STAND-IN for the device the app runs on: Robolectric hosts the app here, as no Android device or
 * emulator can be had. This is the README's start command. It starts the stand-in backend
 * (stubs/backend) on this machine, launches the manifest's launcher activity the way a launcher
 * does, lets the app run for a few seconds of its own time, and writes a screenshot of the screen
 * to the file named by -Dstart.screenshot (target/start-screen.png by default).
 */
package com.of.giveawaypickerig.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import com.of.giveawaypickerig.data.remote.RetrofitHelper
import com.of.giveawaypickerig.stub.StubBackend
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        StubBackend.start(java.net.URI(RetrofitHelper.BASE_URL).port)
        val context = RuntimeEnvironment.getApplication()
        // A device has an ANDROID_ID, which Robolectric leaves unset.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5f3c1a9e2b7d4680")
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        repeat(50) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(System.getProperty("start.screenshot") ?: "target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${activityClass.simpleName}; screenshot: ${file.absolutePath}")
    }
}
