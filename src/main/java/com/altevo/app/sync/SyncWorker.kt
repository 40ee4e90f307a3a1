package com.altevo.app.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.altevo.app.config.Ajustes
import com.altevo.app.data.AppDatabase

/**
 * Sincronización periódica automática (una ronda por hora, con red según ajustes).
 * Recorre los eventos sincronizables no saldados y los sincroniza con el remoto.
 */
class SyncWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Checked again here because the setting may be turned off after the work was enqueued.
        if (!Ajustes.autoSyncActivo(applicationContext)) return Result.success()
        val dao = AppDatabase.get(applicationContext).dao()
        var huboFalloDeRed = false
        for (evento in dao.todosEventos()) {
            if (!evento.sincronizable) continue
            // Los eventos saldados se omiten.
            if (dao.eventoCompleto(evento.id)?.saldado == true) continue
            // Any exception is treated as no network, so it also ends in a retry.
            val resultado = try {
                SyncRemoto.sincronizar(applicationContext, dao, evento.id)
            } catch (e: Exception) {
                SyncRemoto.Resultado.SinRed
            }
            when (resultado) {
                is SyncRemoto.Resultado.Ok ->
                    Ajustes.guardarUltimaSync(applicationContext, evento.uuid, System.currentTimeMillis())
                // A failed event does not stop the loop; later events still run, and a retry
                // repeats the whole round.
                SyncRemoto.Resultado.SinRed -> huboFalloDeRed = true
                else -> Unit
            }
        }
        // Si no hubo red, WorkManager reintentará con su propio temporizador.
        return if (huboFalloDeRed) Result.retry() else Result.success()
    }
}
