/*
 * Deletes the current event. When datos is loaded, it first cancels notifications, attachments and
 * sync state by uuid. The row is always deleted by eventoId, and the activity closes.
 */
package com.altevo.app.ui

import com.altevo.app.config.Ajustes
import com.altevo.app.data.AppDatabase
import com.altevo.app.notification.NotificationScheduler

suspend fun EventoDetalleActivity.eliminarEvento() {
    datos?.let {
        val evento = it.evento
        NotificationScheduler.cancelar(this, evento)
        AdjuntoUtil.eliminarTodos(this, evento.uuid)
        Ajustes.limpiarEstadoSync(this, evento.uuid)
    }
    AppDatabase.get(this).dao().eliminarEvento(eventoId)
    finish()
}
