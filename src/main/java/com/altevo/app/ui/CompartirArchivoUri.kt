/*
 * Writes the event's JSON export, including deletions and log, to a file in the cache folder
 * "compartir" and returns a content URI from the app's FileProvider authority.
 */
package com.altevo.app.ui

import android.net.Uri
import androidx.core.content.FileProvider
import com.altevo.app.data.ApunteBorrado
import com.altevo.app.data.EventoCompleto
import com.altevo.app.data.Registro
import com.altevo.app.sync.EventoJson
import java.io.File

/** Archivo .json de compartir listo para FileProvider. */
suspend fun EventoDetalleActivity.compartirArchivoUri(
    c: EventoCompleto,
    borrados: List<ApunteBorrado>,
    registro: List<Registro>
): Uri {
    val dir = File(cacheDir, "compartir").apply { mkdirs() }
    // A blank title falls back to "evento", and every character outside ASCII letters, digits, "_"
    // and "-" becomes "_".
    val nombreBase = c.evento.titulo.ifBlank { "evento" }.replace(Regex("[^A-Za-z0-9_-]"), "_")
    val archivo = File(dir, "bote-$nombreBase.json")
    archivo.writeText(EventoJson.exportar(c, borrados, registro))
    return FileProvider.getUriForFile(
        this, "$packageName.fileprovider", archivo
    )
}
