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

/**
 * Sincronizacion con el servidor del evento: GET <url>/eventos/<uuid> trae el documento guardado
 * (SyncCodec, 404 si no hay), se fusiona aqui y PUT devuelve el resultado. Cabecera X-Clave.
 */
object SyncRemoto {
    sealed class Resultado {
        class Ok(val cambios: Int) : Resultado()
        object SinRed : Resultado()
        class Rechazado(val codigo: Int) : Resultado()
    }

    private const val TIEMPO_MS = 5000

    suspend fun sincronizar(context: Context, dao: AltevoDao, eventoId: Long): Resultado {
        val evento = dao.evento(eventoId) ?: return Resultado.Rechazado(0)
        if (!evento.sincronizable) return Resultado.Rechazado(0)
        val url = (evento.syncUrl ?: Ajustes.syncUrl(context)).trimEnd('/')
        val clave = evento.syncKey ?: Ajustes.syncKey(context)
        if (url.isBlank()) return Resultado.Rechazado(0)
        val direccion = "$url/eventos/${evento.uuid}"
        return try {
            val (codigo, cuerpo) = peticion("GET", direccion, clave)
            if (codigo != 404 && codigo !in 200..299) return Resultado.Rechazado(codigo)
            val cambios = if (codigo == 404) 0 else EventoJson.fusionar(dao, JSONObject(SyncCodec.descomprimir(cuerpo))).second
            if (cambios > 0) dao.registrar(eventoId, "sync", context.getString(R.string.sync_registro_cambios, cambios))
            val c = dao.eventoCompleto(eventoId) ?: return Resultado.Rechazado(0)
            val documento = SyncCodec.comprimir(EventoJson.exportar(c, dao.borradosDeEvento(eventoId), dao.registroDeEvento(eventoId)))
            val (codigoPut, _) = peticion("PUT", direccion, clave, documento)
            if (codigoPut !in 200..299) return Resultado.Rechazado(codigoPut)
            Ajustes.guardarUltimaSync(context, evento.uuid, System.currentTimeMillis())
            Resultado.Ok(cambios)
        } catch (e: IOException) {
            Resultado.SinRed
        }
    }

    suspend fun probar(url: String, key: String): Boolean = try {
        peticion("GET", url.trimEnd('/') + "/ping", key).first in 200..299
    } catch (e: IOException) {
        false
    }

    /** Una peticion HTTP; devuelve (codigo, cuerpo). El cuerpo solo se lee en 2xx. */
    private suspend fun peticion(metodo: String, url: String, clave: String, cuerpo: String? = null): Pair<Int, String> =
        withContext(Dispatchers.IO) {
            val con = URL(url).openConnection() as HttpURLConnection
            try {
                con.requestMethod = metodo
                con.connectTimeout = TIEMPO_MS
                con.readTimeout = TIEMPO_MS
                con.setRequestProperty("X-Clave", clave)
                if (cuerpo != null) {
                    con.doOutput = true
                    con.setRequestProperty("Content-Type", "text/plain; charset=utf-8")
                    con.outputStream.use { it.write(cuerpo.toByteArray(Charsets.UTF_8)) }
                }
                val codigo = con.responseCode
                codigo to if (codigo in 200..299) con.inputStream.bufferedReader().use { it.readText() } else ""
            } finally {
                con.disconnect()
            }
        }
}
