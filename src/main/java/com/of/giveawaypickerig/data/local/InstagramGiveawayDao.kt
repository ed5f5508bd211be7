package com.of.giveawaypickerig.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.of.giveawaypickerig.data.entity.local.HistoryItem

@Dao
interface InstagramGiveawayDao {
    /**
     * An item with id 0 gets a new generated id, which is returned; an existing id is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistory(historyItem: HistoryItem): Long

    /** Null when no row has this id. */
    @Query("SELECT * FROM history WHERE id = :id")
    suspend fun getHistoryById(id: Int): HistoryItem?

    /** Newest first: ids are generated in increasing order. */
    @Query("SELECT * FROM history ORDER BY id DESC")
    suspend fun getAllHistory(): List<HistoryItem>
}
