/*
 * Shows an event's QR. Sync-enabled events encode only the compressed invitation. Other events
 * encode the compressed full export, and if that is too long they fall back to file sharing.
 */
package com.altevo.app.ui

import android.widget.Toast
import com.altevo.app.R
import com.altevo.app.data.AppDatabase
import com.altevo.app.data.EventoCompleto
import com.altevo.app.sync.EventoJson
import com.altevo.app.sync.QrUtil
import com.altevo.app.sync.SyncCodec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EventoDetalleActivity.mostrarQr(c: EventoCompleto) {
    if (c.evento.sincronizable) {
        // Con sincronización activa, el QR solo lleva la invitación y no se
        // comprueba su tamaño.
        val invitacion = withContext(Dispatchers.IO) {
            SyncCodec.comprimir(EventoJson.exportarInvitacion(c.evento))
        }
        mostrarDialogoQr(invitacion)
    } else {
        // Deleted entries are loaded so that the exported payload includes them.
        val borrados = AppDatabase.get(this).dao().borradosDeEvento(eventoId)
        val carga = withContext(Dispatchers.IO) {
            SyncCodec.comprimir(EventoJson.exportar(c, borrados))
        }
        // Only the compressed length is checked, so a length equal to MAX_CARACTERES still goes to
        // the dialog.
        if (carga.length > QrUtil.MAX_CARACTERES) {
            Toast.makeText(this, R.string.qr_demasiado_grande, Toast.LENGTH_LONG).show()
            compartirArchivo()
        } else {
            mostrarDialogoQr(carga)
        }
    }
}
