package com.altevo.app.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.altevo.app.config.Ajustes
import java.util.concurrent.TimeUnit

/**
 * Programa (o cancela) la sincronización periódica en segundo plano según los ajustes.
 */
object SyncScheduler {

    private const val TRABAJO = "sync_periodica"

    /**
     * Call after any change to the auto-sync settings: it cancels when sync is off, otherwise
     * re-enqueues with the current network constraint.
     */
    fun configurar(context: Context) {
        val wm = WorkManager.getInstance(context)
        if (!Ajustes.autoSyncActivo(context)) {
            wm.cancelUniqueWork(TRABAJO)
            return
        }
        // UNMETERED enforces the Wi-Fi-only setting; CONNECTED accepts any network, metered
        // included.
        val red = if (Ajustes.autoSyncSoloWifi(context)) NetworkType.UNMETERED else NetworkType.CONNECTED
        val peticion = PeriodicWorkRequest.Builder(SyncWorker::class.java, 1, TimeUnit.HOURS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(red).build())
            .build()
        // UPDATE recrea el trabajo conservando su momento de última ejecución.
        wm.enqueueUniquePeriodicWork(TRABAJO, ExistingPeriodicWorkPolicy.UPDATE, peticion)
    }
}
