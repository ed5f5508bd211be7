/*
 * Supplies the app-wide Room database, its DAO and a LocalDataSource to Hilt, each built from the
 * one before: application context, then database, then DAO, then data source.
 */
package com.of.giveawaypickerig.di

import android.content.Context
import androidx.room.Room
import com.of.giveawaypickerig.data.local.InstagramGiveawayDao
import com.of.giveawaypickerig.data.local.InstagramGiveawayDataBase
import com.of.giveawaypickerig.data.local.LocalDataSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class LocalModule {
    /**
     * Unscoped, so every injection gets a new LocalDataSource that shares the singleton DAO.
     */
    @Provides
    fun provideLocalDataSource(dbDao:InstagramGiveawayDao):LocalDataSource{
        return LocalDataSource(dbDao)
    }

    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): InstagramGiveawayDataBase {
        // Without a migration for a schema version change, the destructive fallback drops and
        // recreates the tables, erasing stored data.
        return Room.databaseBuilder(
            context,
            InstagramGiveawayDataBase::class.java,
            "InstaSave"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    @Singleton
    fun provideDao(database: InstagramGiveawayDataBase): InstagramGiveawayDao {
        return database.dbDao()
    }
}
