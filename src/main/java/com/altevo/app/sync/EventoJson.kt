package com.altevo.app.sync

import com.altevo.app.data.AltevoDao
import com.altevo.app.data.Apunte
import com.altevo.app.data.ApunteBorrado
import com.altevo.app.data.Asistente
import com.altevo.app.data.Evento
import com.altevo.app.data.EventoCompleto
import com.altevo.app.data.Modo
import com.altevo.app.data.Registro
import com.altevo.app.data.Reparto
import org.json.JSONArray
import org.json.JSONObject

/**
 * JSON de un evento (archivo, QR y sync). Todo se identifica por uuid; los ids locales no salen.
 * importar y la sync fusionan con la misma funcion (fusionar).
 */
object EventoJson {

    fun exportar(c: EventoCompleto, borrados: List<ApunteBorrado>, registro: List<Registro>? = null): String {
        val e = c.evento
        val uuidDe = c.asistentes.associate { it.id to it.uuid }
        val o = JSONObject()
            .put("uuid", e.uuid).put("titulo", e.titulo).put("descripcion", e.descripcion)
            .put("fechaMillis", e.fechaMillis).put("ubicacion", e.ubicacion).put("modo", e.modo)
            .put("cerrado", e.cerrado).put("sincronizable", e.sincronizable)
            .put("actualizadoMillis", e.actualizadoMillis)
        o.put("asistentes", JSONArray(c.asistentes.map {
            JSONObject().put("uuid", it.uuid).put("nombre", it.nombre).put("email", it.email)
                .put("telefono", it.telefono).put("liquidado", it.liquidado)
                .put("actualizadoMillis", it.actualizadoMillis)
        }))
        o.put("apuntes", JSONArray(c.apuntes.map { (a, repartos) ->
            JSONObject().put("uuid", a.uuid).put("concepto", a.concepto)
                .put("gastadoCents", a.gastadoCents).put("presupuestadoCents", a.presupuestadoCents)
                .put("pagador", uuidDe[a.pagadorId]).put("categoria", a.categoria)
                .put("porcentual", a.porcentual).put("fechaMillis", a.fechaMillis)
                .put("actualizadoMillis", a.actualizadoMillis)
                .put("repartos", JSONArray(repartos.mapNotNull { r ->
                    uuidDe[r.asistenteId]?.let { JSONObject().put("asistente", it).put("porcentaje", r.porcentaje) }
                }))
        }))
        o.put("borrados", JSONArray(borrados.map { JSONObject().put("uuid", it.uuid).put("millis", it.millis) }))
        if (registro != null) {
            o.put("registro", JSONArray(registro.map {
                JSONObject().put("uuid", it.uuid).put("tipo", it.tipo).put("texto", it.texto).put("millis", it.millis)
            }))
        }
        return o.toString()
    }

    /** Lo justo para unirse desde otro dispositivo y sincronizar despues. */
    fun exportarInvitacion(evento: Evento): String {
        val o = JSONObject().put("uuid", evento.uuid).put("titulo", evento.titulo).put("sincronizable", true)
        if (evento.syncUrl != null) o.put("syncUrl", evento.syncUrl).put("syncKey", evento.syncKey ?: "")
        return o.toString()
    }

    fun exportarTodos(eventos: List<String>): String =
        JSONObject().put("eventos", JSONArray(eventos.map { JSONObject(it) })).toString()

    /** Importa un evento, una invitacion o un documento {"eventos": [...]}; devuelve el id local (el ultimo). */
    suspend fun importar(dao: AltevoDao, json: String): Long {
        val o = JSONObject(json)
        val lista = o.optJSONArray("eventos") ?: return fusionar(dao, o).first
        var id = 0L
        for (i in 0 until lista.length()) id = fusionar(dao, lista.getJSONObject(i)).first
        return id
    }

    /**
     * Fusiona un documento en la base de datos por uuid: gana el actualizadoMillis mas nuevo, los
     * borrados eliminan y lo borrado aqui no vuelve. Devuelve (id local del evento, filas cambiadas).
     * Las entradas de registro nuevas se anaden pero no cuentan como cambios.
     */
    suspend fun fusionar(dao: AltevoDao, o: JSONObject): Pair<Long, Int> {
        var cambios = 0
        val entrante = Evento(
            uuid = o.getString("uuid"),
            titulo = o.optString("titulo"),
            descripcion = o.optString("descripcion"),
            fechaMillis = o.optLong("fechaMillis", System.currentTimeMillis()),
            ubicacion = o.optString("ubicacion"),
            modo = o.optString("modo", Modo.COLABORATIVO),
            cerrado = o.optBoolean("cerrado"),
            sincronizable = o.optBoolean("sincronizable"),
            syncUrl = if (o.has("syncUrl")) o.getString("syncUrl") else null,
            syncKey = if (o.has("syncKey")) o.getString("syncKey") else null,
            importado = true,
            // An invitation has no date of change: the first sync brings the real fields.
            actualizadoMillis = o.optLong("actualizadoMillis", 0L)
        )
        val local = dao.eventoPorUuid(entrante.uuid)
        val eventoId = when {
            local == null -> dao.insertarEvento(entrante).also { cambios++ }
            entrante.actualizadoMillis > local.actualizadoMillis -> local.id.also {
                dao.actualizarEvento(local.copy(
                    titulo = entrante.titulo, descripcion = entrante.descripcion,
                    fechaMillis = entrante.fechaMillis, ubicacion = entrante.ubicacion,
                    modo = entrante.modo, cerrado = entrante.cerrado,
                    actualizadoMillis = entrante.actualizadoMillis
                ))
                cambios++
            }
            else -> local.id
        }

        val asistentes = dao.asistentesDeEvento(eventoId).associateBy { it.uuid }.toMutableMap()
        o.optJSONArray("asistentes")?.let { lista ->
            for (i in 0 until lista.length()) {
                val j = lista.getJSONObject(i)
                val previo = asistentes[j.getString("uuid")]
                val millis = j.optLong("actualizadoMillis")
                if (previo != null && millis <= previo.actualizadoMillis) continue
                val a = Asistente(
                    id = previo?.id ?: 0L, eventoId = eventoId, uuid = j.getString("uuid"),
                    nombre = j.optString("nombre"), email = j.optString("email"),
                    telefono = j.optString("telefono"), liquidado = j.optBoolean("liquidado"),
                    actualizadoMillis = millis
                )
                asistentes[a.uuid] = if (previo == null) a.copy(id = dao.insertarAsistente(a)) else a.also { dao.actualizarAsistente(it) }
                cambios++
            }
        }
        val idDe = asistentes.mapValues { it.value.id }

        val apuntes = dao.apuntesDeEvento(eventoId).associate { it.apunte.uuid to it.apunte }
        val borrados = dao.borradosDeEvento(eventoId).map { it.uuid }.toMutableSet()
        o.optJSONArray("borrados")?.let { lista ->
            for (i in 0 until lista.length()) {
                val j = lista.getJSONObject(i)
                val uuid = j.getString("uuid")
                apuntes[uuid]?.let { dao.eliminarApunte(it.id); cambios++ }
                if (borrados.add(uuid)) dao.insertarBorrado(ApunteBorrado(eventoId = eventoId, uuid = uuid, millis = j.optLong("millis")))
            }
        }
        o.optJSONArray("apuntes")?.let { lista ->
            for (i in 0 until lista.length()) {
                val j = lista.getJSONObject(i)
                val uuid = j.getString("uuid")
                val previo = apuntes[uuid]
                val millis = j.optLong("actualizadoMillis")
                if (uuid in borrados || (previo != null && millis <= previo.actualizadoMillis)) continue
                val a = Apunte(
                    id = previo?.id ?: 0L, eventoId = eventoId, uuid = uuid,
                    concepto = j.optString("concepto"), gastadoCents = j.optLong("gastadoCents"),
                    presupuestadoCents = j.optLong("presupuestadoCents"),
                    pagadorId = idDe[j.optString("pagador")], categoria = j.optInt("categoria"),
                    porcentual = j.optBoolean("porcentual"), fotoReciboPath = previo?.fotoReciboPath,
                    fechaMillis = j.optLong("fechaMillis"), actualizadoMillis = millis
                )
                val repartos = j.optJSONArray("repartos") ?: JSONArray()
                dao.guardarApunte(a, (0 until repartos.length()).mapNotNull { k ->
                    val r = repartos.getJSONObject(k)
                    idDe[r.getString("asistente")]?.let { Reparto(asistenteId = it, porcentaje = r.getDouble("porcentaje")) }
                })
                cambios++
            }
        }

        o.optJSONArray("registro")?.let { lista ->
            val conocidos = dao.registroDeEvento(eventoId).map { it.uuid }.toSet()
            for (i in 0 until lista.length()) {
                val j = lista.getJSONObject(i)
                if (j.getString("uuid") in conocidos) continue
                dao.insertarRegistro(Registro(
                    eventoId = eventoId, uuid = j.getString("uuid"), tipo = j.optString("tipo"),
                    texto = j.optString("texto"), millis = j.optLong("millis")
                ))
            }
        }
        return eventoId to cambios
    }
}
