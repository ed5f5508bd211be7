package com.of.giveawaypickerig.data.local

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's small settings, kept in SharedPreferences so they outlive the activity and the
 * process. Nothing here grants coins: the balance starts at 0 until the code saves one.
 */
class SharedPrefHelper(context: Context) {
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    val coin: Int
        get() = preferences.getInt(KEY_COIN, 0)

    fun saveCoin(coin: Int) {
        preferences.edit().putInt(KEY_COIN, coin).apply()
    }

    /** True until the first run has read the user id back and saved false. */
    val isFirstRun: Boolean
        get() = preferences.getBoolean(KEY_IS_FIRST_RUN, true)

    fun saveIsFirstRun(isFirstRun: Boolean) {
        preferences.edit().putBoolean(KEY_IS_FIRST_RUN, isFirstRun).apply()
    }

    /** True until the review prompt has been asked for once. */
    val showReview: Boolean
        get() = preferences.getBoolean(KEY_SHOW_REVIEW, true)

    fun saveShowReview(showReview: Boolean) {
        preferences.edit().putBoolean(KEY_SHOW_REVIEW, showReview).apply()
    }

    /** Null when nothing is stored under [key]. */
    fun getString(key: String): String? = preferences.getString(key, null)

    /** A null [value] removes the key, so getString returns null again. */
    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "giveaway_picker_prefs"
        const val KEY_COIN = "coin"
        const val KEY_IS_FIRST_RUN = "isFirstRun"
        const val KEY_SHOW_REVIEW = "showReview"
    }
}
