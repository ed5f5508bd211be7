/*
 * Collects stateless Android extension helpers: margins around the system bars, window flags and
 * bar icon appearance, guarded Navigation component calls, Glide image loading, visibility
 * shortcuts, a connectivity check and small string utilities. navigateFragment routes to one of
 * the two safeNavigate overloads, and both check the current destination before navigating.
 * glideLoadImagesAndConvertBase64 and decodeBase64ToBitmapAndLoadImageView form a pair: the first
 * turns a remote image into a Base64 JPEG string, and the second turns such a string back into a
 * bitmap on an ImageView.
 */
package com.of.giveawaypickerig.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.of.giveawaypickerig.R
import java.io.ByteArrayOutputStream
import kotlin.math.roundToInt

/**
 * Sets the top margin to the platform status_bar_height in pixels and resets the other three
 * margins to 0; if that resource is missing, the id is 0 and so is the margin.
 */
fun View.setMarginTopToStatusBar() {
    val statusBarHeight: Int =
        resources.getIdentifier("status_bar_height", "dimen", "android").let { id ->
            if (id > 0) resources.getDimensionPixelSize(id) else 0
        }
    // The cast fails if layoutParams is null or has no margins, so the view must already sit in a
    // parent whose params extend MarginLayoutParams.
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(
        0,
        statusBarHeight,
        0,
        0
    )
    // Reassigning layoutParams makes the view request a new layout; editing the object alone would
    // not.
    this.layoutParams = layoutParams
}

/**
 * All four margins are given in dp, and the bottom one is added to the navigation bar height, e.g.
 * a 120 px bar, bottom 8 and a ratio of 2.0 give 136 px.
 */
fun View.setMarginBottomToNavBar(left: Int, top: Int, right: Int, bottom: Int) {
    val navigationBarHeight: Int =
        context.resources.getIdentifier("navigation_bar_height", "dimen", "android").let { id ->
            if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(
        dpToPx(left),
        dpToPx(top),
        dpToPx(right),
        navigationBarHeight + dpToPx(bottom)
    )
    this.layoutParams = layoutParams
}

/**
 * Set layout fullscreen
 */
fun Activity.setFlagLayoutNoLimits() {
    window.setFlags(
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    )
}

/**
 * Set transparent status bar
 */
fun Activity.setTransparentStatusBar() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // Assigning rather than or-ing replaces any system UI flags set earlier, so call
    // setStatusBarDarkIcons after this.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    window.statusBarColor = Color.TRANSPARENT
}

/**
 * Fragment navigation with NavComponent
 */
fun Fragment.navigateFragment(
    navDirection: NavDirections? = null,
    actionId: Int? = null,
    navOptions: NavOptions? = null
) {
    // actionId is used only when navDirection is null; in every other case navDirection must be
    // non-null or the !! throws, and navOptions is ignored on the actionId path.
    if (navDirection == null && actionId != null) {
        findNavController().safeNavigate(actionId)
    } else {
        findNavController().safeNavigate(navDirection!!, navOptions)
    }
}

fun Fragment.goBack() {
    findNavController().popBackStack()
}

// Call form navigateFragment(fragment, directions)
fun navigateFragment(fragment: Fragment, navDirection: NavDirections): Unit =
    fragment.navigateFragment(navDirection)

// Call forms goBack(fragment) and goBack(fragment = ..)
@JvmName("goBackFragment")
fun goBack(fragment: Fragment): Unit = fragment.goBack()

// Navigates only when the current destination has the requested action
fun NavController.safeNavigate(direction: NavDirections, navOptions: NavOptions?) {
    val currentDestination = currentDestination
    if (currentDestination != null) {
        // A late call, such as a second tap after the screen has already changed, finds no
        // matching action and is skipped rather than throwing.
        if (currentDestination.getAction(direction.actionId) != null) {
            navigate(direction, navOptions)
        }
    }
}

fun NavController.safeNavigate(resId: Int, args: Bundle? = null) {
    // Resolves resId as an action of the current destination; a destination id or an unknown id
    // yields no action and therefore 0, which blocks navigation below.
    val destinationId =
        currentDestination?.getAction(resId)?.destinationId.orEmpty()
    val currentDestination = currentDestination
    if (currentDestination != null) {
        val currentNode = if (currentDestination is NavGraph) {
            currentDestination
        } else {
            currentDestination.parent
        }

        if (destinationId != 0 && currentNode?.findNode(destinationId) != null) {
            navigate(resId, args)
        }
    }
}

fun Int?.orEmpty(default: Int = 0): Int = this ?: default

// GLIDE CONFIGS
fun ImageView.loadImagesWithGlide(url: String) {
    // DiskCacheStrategy.ALL stores both the downloaded data and the fitCenter result on disk.
    Glide.with(this)
        .load(url)
        .fitCenter()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this)

}

// Call form loadImagesWithGlide(view, url)
@JvmName("loadImagesWithGlideInto")
fun loadImagesWithGlide(view: ImageView, url: String): Unit = view.loadImagesWithGlide(url)

fun ImageView.loadImagesWithGlidePlaceHolder(url: String, drawable: Drawable) {
    Glide.with(this)
        .load(url)
        .placeholder(drawable)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this)
}

// VIEW EXTENSION FUNCTIONS

// View'i gorunur yapiyor
fun View.show() {
    this.visibility = View.VISIBLE
}

// View'i gorunmez yapiyor
fun View.hide() {
    this.visibility = View.INVISIBLE
}

// View'i tamamen gizliyor
fun View.gone() {
    this.visibility = View.GONE
}

// Gelen url'in Instagram  url olup olmadigini kontrol ediyor
fun String.isInstagramUrl(): Boolean {
    // Matches anywhere in the string and is case-sensitive, so "Instagram.com" returns false.
    return this.contains("instagram")
}

// Shows an alert dialog with an OK button
fun Context.showAlertMessage(message: String) {
    MaterialAlertDialogBuilder(this)
        .setMessage(message)
        .setPositiveButton(resources.getString(R.string.ok)) { dialog, _ ->
            dialog.dismiss()
        }
        .show()
}

// Call form showAlertMessage(context, message)
@JvmName("showAlertMessageIn")
fun showAlertMessage(context: Context, message: String): Unit = context.showAlertMessage(message)

// Make sure internet connection for app
fun Context.hasInternetConnection(activity: Activity): Boolean {
    val connectivityManager = activity.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
    // Only Wi-Fi, cellular and Ethernet transports count, and any other transport returns false.
    return when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
        else -> false
    }
}

// Call form hasInternetConnection(context, activity)
@JvmName("hasInternetConnectionOf")
fun hasInternetConnection(context: Context, activity: Activity): Boolean =
    context.hasInternetConnection(activity)

// creates random string
fun String.randomString(length: Int): String {
    // The result depends only on length: each character is drawn at random from these 52 letters,
    // and a negative length throws IllegalArgumentException.
    val charSet = ('a'..'z') + ('A'..'Z')
    return List(length) {charSet.random()}.joinToString ( "" )
}

// Replace string number to letter
fun String.stringNumberToLetters(): String {
    // Every digit maps to its own fixed letter and other characters pass through; each replacement
    // inserts a letter, which no later call matches, so the call order does not matter.
    return this
        .replace("0", "a")
        .replace("1", "D")
        .replace("2", "g")
        .replace("3", "J")
        .replace("4", "l")
        .replace("5", "Q")
        .replace("6", "y")
        .replace("7", "N")
        .replace("8", "x")
        .replace("9", "B")
}

fun String.replaceChar(index: Int, newChar: CharSequence): String {
    // Replaces the single character at index with newChar, which may be longer, e.g.
    // "abc".replaceChar(1, "XY") gives "aXYc"; an index outside the string throws
    // IndexOutOfBoundsException.
    return this.replaceRange(index, index + 1, newChar).toString()
}

/**
 * Takes every margin in dp and makes the top one the status bar height plus top, e.g. a 63 px bar,
 * top 4 and a ratio of 2.0 give 71 px.
 */
fun View.setMarginTopToStatusBar(left: Int, top: Int, right: Int, bottom: Int) {
    val statusBarHeight: Int = resources.getIdentifier("status_bar_height", "dimen", "android").let { id ->
            if (id > 0) resources.getDimensionPixelSize(id) else 0 }
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(dpToPx(left), statusBarHeight + dpToPx(top), dpToPx(right), dpToPx(bottom))
    this.layoutParams = layoutParams
}

fun View.dpToPx(dp: Int): Int {
    // Scales by the horizontal physical dpi over 160 and rounds, e.g. xdpi 320 and 10 dp give 20
    // px; Int.dpToPx below uses the logical density and truncates instead.
    return (dp * (context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
}

// Call form dpToPx(dp) inside a fragment: the fragment's view converts
fun Fragment.dpToPx(dp: Int): Int = requireView().dpToPx(dp)

fun Window.setStatusBarDarkIcons(isStatusBarForegroundDark: Boolean) {
    // A light status bar appearance is what draws dark icons; on API 30 and later the mask limits
    // the change to that one appearance bit.
    if (Build.VERSION_CODES.R <= Build.VERSION.SDK_INT) {
        insetsController?.setSystemBarsAppearance(
            if (isStatusBarForegroundDark) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        )
    } else {
        // Older releases set or clear only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and keep the other
        // visibility flags.
        decorView.systemUiVisibility = if (isStatusBarForegroundDark) {
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}

fun Window.setNavigationBarDarkIcons(isNavigationBarForegroundDark: Boolean) {
    when {
        Build.VERSION_CODES.R <= Build.VERSION.SDK_INT -> insetsController?.setSystemBarsAppearance(
            if (isNavigationBarForegroundDark) WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS else 0,
            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        )
        Build.VERSION_CODES.O <= Build.VERSION.SDK_INT -> {
            decorView.systemUiVisibility = if (isNavigationBarForegroundDark) {
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
        }
        // Below API 26 there is no light navigation bar flag, so true only paints the bar black
        // and false changes nothing.
        isNavigationBarForegroundDark -> navigationBarColor = Color.BLACK
    }
}

// dp to px
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Loads the bitmap asynchronously and hands saveFunction a Base64 JPEG at quality 50; if the load
 * fails, saveFunction is never called.
 */
fun Context.glideLoadImagesAndConvertBase64(url: String, saveFunction: (String) -> Unit) {
    Glide.with(this)
        .asBitmap()
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val stream = ByteArrayOutputStream()
                resource.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                val image: ByteArray = stream.toByteArray()
                // Base64.DEFAULT inserts line breaks into long output, and
                // decodeBase64ToBitmapAndLoadImageView decodes with the same flag.
                val imageBase64 = Base64.encodeToString(image, Base64.DEFAULT)
                saveFunction(imageBase64)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
}

fun ImageView.decodeBase64ToBitmapAndLoadImageView(base64: String) {
    val imageBytes = Base64.decode(base64, Base64.DEFAULT)
    // Returns null when the bytes are not a decodable image, and setImageBitmap(null) then clears
    // the view; malformed Base64 makes decode throw IllegalArgumentException first.
    val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    this.setImageBitmap(decodedImage)
}
