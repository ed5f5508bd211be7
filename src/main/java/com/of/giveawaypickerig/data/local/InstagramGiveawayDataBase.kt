package com.of.giveawaypickerig.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.of.giveawaypickerig.data.entity.local.HistoryItem

/**
 * The saved giveaways. di.LocalModule builds it as "InstaSave" with destructive migration, so
 * raising the version drops the stored rows.
 */
@Database(entities = [HistoryItem::class], version = 1, exportSchema = false)
abstract class InstagramGiveawayDataBase : RoomDatabase() {
    abstract fun dbDao(): InstagramGiveawayDao
}
