package com.of.giveawaypickerig.data.local

import com.of.giveawaypickerig.data.entity.local.HistoryItem

/**
 * The history of giveaways. Room runs the suspend queries off the main thread, so callers may
 * launch them from the main thread.
 */
class LocalDataSource(private val dao: InstagramGiveawayDao) {

    suspend fun saveHistory(historyItem: HistoryItem) {
        dao.insertHistory(historyItem)
    }

    /** Throws NoSuchElementException when no giveaway was saved under [id]. */
    suspend fun getHistoryById(id: Int): HistoryItem =
        dao.getHistoryById(id) ?: throw NoSuchElementException("No saved giveaway with id $id")

    /** Every saved giveaway, newest first. */
    suspend fun getAllHistory(): List<HistoryItem> = dao.getAllHistory()
}
