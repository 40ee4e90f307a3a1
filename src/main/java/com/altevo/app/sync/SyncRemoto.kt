/*
 * Synchronises one event with an HTTP server. It GETs the stored document, merges it into the
 * database, then PUTs back the export of the merged result. Bodies in both directions are
 * SyncCodec text, and each request carries the key in the X-Clave header. The outcome is Ok with
 * the number of merged changes, SinRed on an I/O failure, or Rechazado with the HTTP status, where
 * 0 marks an event that is not syncable.
 */
package com.altevo.app.sync

import android.content.Context
import com.altevo.app.R
import com.altevo.app.config.Ajustes
import com.altevo.app.data.AltevoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** GET <url>/eventos/<uuid> trae el documento, se fusiona aqui y PUT deja el resultado. */
object SyncRemoto {
    sealed class Resultado {
        class Ok(val cambios: Int) : Resultado()
        object SinRed : Resultado()
        class Rechazado(val codigo: Int) : Resultado()
    }

    suspend fun sincronizar(context: Context, dao: AltevoDao, eventoId: Long): Resultado {
        val evento = dao.evento(eventoId)!!
        // Los eventos locales nunca se sincronizan.
        if (!evento.sincronizable) return Resultado.Rechazado(0)
        // The event's own URL and key take precedence, and a null value falls back to Ajustes.
        // Trailing slashes are trimmed, so a base ending in "/" produces the same path as one
        // without it.
        val direccion = (evento.syncUrl ?: Ajustes.syncUrl(context)).trimEnd('/') + "/eventos/${evento.uuid}"
        val clave = evento.syncKey ?: Ajustes.syncKey(context)
        return try {
            val (codigo, cuerpo) = peticion("GET", direccion, clave)
            val cambios = when (codigo) {
                // 404 means nothing is stored yet for this uuid. Nothing is merged, and the local
                // copy is uploaded as the first version.
                404 -> 0
                in 200..299 -> EventoJson.fusionar(dao, JSONObject(SyncCodec.descomprimir(cuerpo))).second
                else -> return Resultado.Rechazado(codigo)
            }
            // Logged before the export, so this log line travels in the uploaded document.
            if (cambios > 0) dao.registrar(eventoId, "sync", context.getString(R.string.sync_registro_cambios, cambios))
            val documento = EventoJson.exportar(dao.eventoCompleto(eventoId)!!, dao.borradosDeEvento(eventoId), dao.registroDeEvento(eventoId))
            // The response body of the upload is ignored; only its status code is checked.
            val codigoPut = peticion("PUT", direccion, clave, SyncCodec.comprimir(documento)).first
            if (codigoPut !in 200..299) return Resultado.Rechazado(codigoPut)
            // The time is saved only after both the GET and the PUT have succeeded.
            Ajustes.guardarUltimaSync(context, evento.uuid, System.currentTimeMillis())
            Resultado.Ok(cambios)
        } catch (e: IOException) {
            // Catches connection failures and timeouts, since SocketTimeoutException is an
            // IOException.
            Resultado.SinRed
        }
    }

    suspend fun probar(url: String, key: String) = try {
        // Any 2xx answer from /ping counts as reachable.
        peticion("GET", url.trimEnd('/') + "/ping", key).first in 200..299
    } catch (e: IOException) {
        false
    }

    /**
     * Runs the blocking HttpURLConnection on the IO dispatcher. Returns the status code paired
     * with the body, which is an empty string for any non-2xx code.
     */
    private suspend fun peticion(metodo: String, url: String, clave: String, cuerpo: String? = null) = withContext(Dispatchers.IO) {
        val con = URL(url).openConnection() as HttpURLConnection
        con.requestMethod = metodo
        // Connecting or reading for longer than 5 seconds throws an IOException, which the callers
        // turn into SinRed or false.
        con.connectTimeout = 5000
        con.readTimeout = 5000
        con.setRequestProperty("X-Clave", clave)
        if (cuerpo != null) {
            con.doOutput = true
            con.outputStream.use { it.write(cuerpo.toByteArray()) }
        }
        // Reading responseCode sends the request, with its body if any, and waits for the response
        // status.
        val codigo = con.responseCode
        codigo to if (codigo in 200..299) con.inputStream.reader().use { it.readText() } else ""
    }
}
