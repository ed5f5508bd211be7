/*
 * Sets up app-wide state at startup: it forces the light theme, configures the RevenueCat
 * purchases SDK and initializes Firebase. Only after that does it hand off to the base class
 * onCreate.
 */
package com.of.giveawaypickerig

import android.app.Application
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.FirebaseApp
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class GiveAwayApplication : Hilt_GiveAwayApplication(){
    override fun onCreate() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        initRevenuecat()
        initFb()
        super.onCreate()

    }

    private fun initFb()
    {
        FirebaseApp.initializeApp(applicationContext)

    }




    private fun initRevenuecat() {

        Purchases.debugLogsEnabled = true
        // The app user ID is the device's Settings.Secure ANDROID_ID, so purchases are tied to
        // that identifier rather than to an anonymous RevenueCat ID.
        Purchases.configure(
            PurchasesConfiguration.Builder(
                this,
                "REVENUECAT_API_KEY",
            ).appUserID(
                Settings.Secure.getString(
                    contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            ).build()
        )
    }

}
