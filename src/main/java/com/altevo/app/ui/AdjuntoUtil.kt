package com.altevo.app.ui

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** Adjuntos de un evento: copias de archivos en filesDir/adjuntos/<uuid>. */
object AdjuntoUtil {
    private fun carpeta(context: Context, uuid: String) = File(context.filesDir, "adjuntos/$uuid")

    /** Copia el contenido de la uri en la carpeta del evento; null si falla. */
    fun copiar(context: Context, uri: Uri, uuid: String): File? = runCatching {
        // A document uri's last segment is not its file name.
        val nombre = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment!!
        val destino = File(carpeta(context, uuid).apply { mkdirs() }, File(nombre).name)
        context.contentResolver.openInputStream(uri)!!.use { entrada -> destino.outputStream().use { entrada.copyTo(it) } }
        destino
    }.getOrNull()

    fun eliminarTodos(context: Context, uuid: String) = carpeta(context, uuid).deleteRecursively()

    fun listar(context: Context, uuid: String) = carpeta(context, uuid).listFiles()?.sortedBy { it.name }.orEmpty()
}
