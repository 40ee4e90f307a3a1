package com.altevo.app.ui

import com.altevo.app.data.AppDatabase
import com.altevo.app.data.EventoCompleto

/** Guarda la identidad elegida: el evento queda vinculado a esa persona. */
suspend fun EventoDetalleActivity.actualizarIdentidad(c: EventoCompleto, indice: Int) {
    val dao = AppDatabase.get(this).dao()
    // indice must be a valid position in c.asistentes, or this throws.
    dao.actualizarEvento(c.evento.copy(miAsistenteId = c.asistentes[indice].id))
    cargar()
}
