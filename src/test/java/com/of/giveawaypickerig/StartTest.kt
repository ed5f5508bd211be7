/*
 * Checks that the Robolectric application is the app's own class, with Firebase and RevenueCat set
 * up before any activity starts. It then checks that the launcher activity opens on home with
 * HomeFragment shown.
 */
package com.of.giveawaypickerig

import com.google.firebase.FirebaseApp
import com.of.giveawaypickerig.TestSupport.launch
import com.of.giveawaypickerig.TestSupport.nav
import com.of.giveawaypickerig.ui.HomeFragment
import com.revenuecat.purchases.Purchases
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    @Test
    fun launcherOpensHomeWithServicesSetUp() {
        assertTrue(RuntimeEnvironment.getApplication() is GiveAwayApplication)
        assertNotNull(FirebaseApp.getInstance())
        assertNotNull(Purchases.sharedInstance)
        // launch returns only once home has its status, so the navigation checks see the settled
        // start screen.
        val activity = launch()
        assertEquals(R.id.homeFragment, nav(activity).currentDestination!!.id)
        assertTrue(TestSupport.fragment(activity) is HomeFragment)
    }
}
