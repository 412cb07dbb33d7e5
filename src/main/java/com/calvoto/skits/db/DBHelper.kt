/*
 * Supplies one shared Room database storing Drama rows, built on first request and reused
 * afterward; callers reach queries through its DramaDao.
 */
package com.calvoto.skits.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.calvoto.skits.data.Drama
import dao.DramaDao

@Database(entities = [Drama::class], version = 1)
abstract class DBHelper : RoomDatabase() {
    abstract fun getDramaDao(): DramaDao

    companion object {
        @Volatile
        private var instance: DBHelper? = null

        fun buildDatabase(context: Context): DBHelper {
            // Any schema version mismatch drops and recreates tables, losing stored rows.
            return Room.databaseBuilder(context, DBHelper::class.java, "skits-db")
                .fallbackToDestructiveMigration()
                .build()
        }

        fun getDatabase(context: Context): DBHelper {
            return instance ?: synchronized(this) {
                // Rechecking inside the lock stops two racing threads from each building a
                // database.
                instance ?: buildDatabase(context).also { instance = it }
            }
        }
    }
}
