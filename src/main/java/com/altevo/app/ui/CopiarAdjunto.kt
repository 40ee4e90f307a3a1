/*
 * Copies the attachment at uri through AdjuntoUtil, keyed by the event's uuid, and returns its
 * File or null.
 */
package com.altevo.app.ui

import android.net.Uri
import com.altevo.app.data.EventoCompleto
import java.io.File

suspend fun EventoDetalleActivity.copiarAdjunto(uri: Uri, c: EventoCompleto): File? {
    return AdjuntoUtil.copiar(this, uri, c.evento.uuid)
}
