package com.of.giveawaypickerig

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.firestore.FirebaseFirestore
import com.of.giveawaypickerig.data.remote.RetrofitHelper
import com.of.giveawaypickerig.databinding.FragmentHomeBinding
import com.of.giveawaypickerig.stub.StubBackend
import com.of.giveawaypickerig.ui.BeforeGiveAwayActivity
import com.of.giveawaypickerig.ui.HomeFragment
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Shared steps of the tests: the app runs as on a device, against the stand-in backend. */
object TestSupport {
    val context: Context get() = RuntimeEnvironment.getApplication()
    /** The device's ANDROID_ID. Robolectric leaves it unset, which no device does: the first read sets one. */
    val deviceId: String
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?: "5f3c1a9e2b7d4680".also { Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, it) }

    fun backend(): StubBackend = StubBackend.start(java.net.URI(RetrofitHelper.BASE_URL).port)

    /**
     * Puts a plain server in the stand-in backend's place while [block] runs: each call to [path]
     * waits [delayMs], then gets [code] with [body]; other paths get 404. [block] gets the count of
     * calls to [path] so far. The stand-in starts afresh afterwards.
     */
    fun replacedBackend(code: Int, body: String = "", delayMs: Long = 0, path: String = "/", block: (AtomicInteger) -> Unit) {
        val port = backend().port
        backend().stop()
        val calls = AtomicInteger()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        server.createContext(path) { ex ->
            calls.incrementAndGet()
            Thread.sleep(delayMs)
            ex.sendResponseHeaders(code, body.length.toLong())
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        server.executor = Executors.newCachedThreadPool()
        server.start()
        try {
            block(calls)
        } finally {
            server.stop(0)
            backend()
        }
    }

    /** Runs the main looper for [ms] of app time, after giving background threads a moment. */
    fun idle(ms: Long = 100) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Lets the calls the app still has out come back before the test ends, so none lands in the next one. */
    fun settle() {
        val backend = backend()
        repeat(20) {
            val seen = backend.answered.get()
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idle()
            if (backend.pending.get() == 0 && backend.answered.get() == seen) return
        }
    }

    fun waitUntil(what: String, timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            idle()
        }
    }

    fun online() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** The coin balance a device has on Firestore, as a purchase or an earlier run left it. */
    fun seedCoins(coins: Long) {
        FirebaseFirestore.getInstance().collection("coins").document(deviceId)
            .set(mapOf("deviceId" to deviceId, "coin" to coins))
    }

    /** Starts the launcher activity and waits until home has its status and coins. */
    fun launch(coins: Long? = null): BeforeGiveAwayActivity {
        backend()
        online()
        deviceId
        coins?.let { seedCoins(it) }
        val activity = Robolectric.buildActivity(BeforeGiveAwayActivity::class.java).setup().get()
        waitUntil("home status") { activity.mrc > 0 && (coins == null || activity.totalCoin == coins) }
        return activity
    }

    fun nav(activity: BeforeGiveAwayActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    fun fragment(activity: androidx.fragment.app.FragmentActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments.last()

    /** The views of the home screen, when it is the screen shown. */
    fun home(activity: BeforeGiveAwayActivity): FragmentHomeBinding = (fragment(activity) as HomeFragment).binding!!

    /** The text of one of the dialog's views, "null" when it has no such view. */
    fun AlertDialog.text(id: Int) = findViewById<TextView>(id)?.text.toString()

    /** Types [link] on home, taps Find and waits for the screen [destination]. */
    fun openLink(activity: BeforeGiveAwayActivity, link: String, destination: Int) {
        val home = home(activity)
        home.urlEditText.setText(link)
        home.findButton.performClick()
        waitUntil("screen after $link") { nav(activity).currentDestination?.id == destination }
    }
}

/** Base of the app's tests: each ends only once the app's network calls have come back. */
abstract class AppTest {
    @After
    fun settleCalls() = TestSupport.settle()
}
