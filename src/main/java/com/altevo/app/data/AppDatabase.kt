/*
 * Room database over the six entities, opened as one instance per process through get; dao() gives
 * the AltevoDao used everywhere else.
 */
package com.altevo.app.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [Evento::class, Asistente::class, Apunte::class, Reparto::class, ApunteBorrado::class, Registro::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun dao(): AltevoDao

    companion object {
        @Volatile private var instancia: AppDatabase? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the database is built, and
         * the second check inside synchronized stops two threads from building two instances.
         * applicationContext keeps an Activity from being held by the singleton.
         */
        fun get(context: Context): AppDatabase = instancia ?: synchronized(this) {
            instancia ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "altevo.db")
                .build().also { instancia = it }
        }
    }
}
