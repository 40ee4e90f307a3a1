package com.altevo.app.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.altevo.app.R
import com.altevo.app.data.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles reminder broadcasts for an event: it reads the event id and reminder kind from the
 * intent, loads the event on the IO dispatcher and posts the matching notification.
 */
class ReminderReceiver : BroadcastReceiver() {

    companion object {
        const val EXTRA_TIPO       = "tipo"
        const val EXTRA_EVENTO_ID  = "evento_id"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing id reads as 0L, which the check below treats as no event.
        val eventoId = intent.getLongExtra(EXTRA_EVENTO_ID, 0L)
        val tipo     = intent.getStringExtra(EXTRA_TIPO) ?: return
        // Both early returns come before goAsync, so no pending result is left open.
        if (eventoId == 0L) return

        // goAsync lets the database work outlive onReceive, and the finally below finishes it on
        // every path, including the return@launch when no event is found.
        val resultado = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val dao    = AppDatabase.get(context).dao()
                val datos  = dao.eventoCompleto(eventoId) ?: return@launch
                val ev     = datos.evento

                // Fallback to app name if evento has no title
                val safeTitulo = ev.titulo.ifBlank { context.getString(R.string.app_name) }

                // Any tipo other than "evento" or "pagos" posts nothing, but the result is still
                // finished.
                when (tipo) {
                    "evento" -> {
                        // "evento" uses even ids and "pagos" odd ids, so both notifications for
                        // one event can coexist: event 7 uses 14 and 15.
                        val id = (eventoId * 2).toInt()
                        val titulo = context.getString(R.string.notif_evento_hoy_titulo, safeTitulo)
                        val texto = context.getString(R.string.notif_evento_hoy_texto)
                        NotificationHelper.notificar(
                            context = context,
                            id      = id,
                            titulo  = titulo,
                            texto   = texto,
                            eventoId = eventoId
                        )
                    }

                    "pagos" -> {
                        // The payment reminder is posted only for a closed event that is not
                        // saldado; otherwise the event is passed to
                        // NotificationScheduler.reprogramar with false.
                        if (!datos.saldado && ev.cerrado) {
                            val id = (eventoId * 2 + 1).toInt()
                            val titulo = context.getString(R.string.notif_pagos_titulo, safeTitulo)
                            val texto = context.getString(R.string.notif_pagos_texto)
                            val asistente = datos.miAsistente()
                            // meDeben is true only when miAsistente returns an attendee whose
                            // liquidado is false; a null attendee gives false.
                            val sinLiquidar = asistente != null && !asistente.liquidado
                            NotificationHelper.notificarPagosPendientes(
                                context  = context,
                                id       = id,
                                titulo   = titulo,
                                texto    = texto,
                                eventoId = eventoId,
                                meDeben  = sinLiquidar
                            )
                        } else {
                            NotificationScheduler.reprogramar(context, ev, false)
                        }
                    }
                }
            } finally {
                resultado.finish()
            }
        }
    }
}
