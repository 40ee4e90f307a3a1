/*
 * Converts an event to and from a JSON document and merges incoming documents into the database.
 * exportar writes the event, its attendees, its entries with splits, the deletion markers and
 * optionally the log, replacing every local id with the uuid it refers to; fusionar reverses this,
 * mapping uuids back to local ids. importar accepts a single document or a wrapper with an
 * "eventos" array and runs fusionar on each. Each record merges by actualizadoMillis and a
 * deletion marker is final, so merging a document that was already applied counts zero changes.
 */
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

/** JSON de un evento (archivo, QR y sync): todo va por uuid, no por ids locales. */
object EventoJson {

    fun exportar(c: EventoCompleto, borrados: List<ApunteBorrado>, registro: List<Registro>? = null): String {
        val e = c.evento
        // Maps local attendee ids to uuids. A pagadorId or asistenteId that is null, or that
        // matches no attendee of this event, maps to null, and org.json's put with null removes
        // the key, so that field is left out.
        val uuidDe = c.asistentes.associate { it.id to it.uuid }
        return JSONObject()
            .put("uuid", e.uuid).put("titulo", e.titulo).put("descripcion", e.descripcion)
            .put("fechaMillis", e.fechaMillis).put("ubicacion", e.ubicacion).put("modo", e.modo)
            .put("cerrado", e.cerrado).put("sincronizable", e.sincronizable)
            .put("actualizadoMillis", e.actualizadoMillis)
            .put("asistentes", JSONArray(c.asistentes.map {
                JSONObject().put("uuid", it.uuid).put("nombre", it.nombre).put("email", it.email)
                    .put("telefono", it.telefono).put("liquidado", it.liquidado)
                    .put("actualizadoMillis", it.actualizadoMillis)
            }))
            .put("apuntes", JSONArray(c.apuntes.map { (a, repartos) ->
                JSONObject().put("uuid", a.uuid).put("concepto", a.concepto)
                    .put("gastadoCents", a.gastadoCents).put("presupuestadoCents", a.presupuestadoCents)
                    .put("pagador", uuidDe[a.pagadorId]).put("categoria", a.categoria)
                    .put("porcentual", a.porcentual).put("fechaMillis", a.fechaMillis)
                    .put("actualizadoMillis", a.actualizadoMillis)
                    .put("repartos", JSONArray(repartos.map {
                        JSONObject().put("asistente", uuidDe[it.asistenteId]).put("porcentaje", it.porcentaje)
                    }))
            }))
            .put("borrados", JSONArray(borrados.map { JSONObject().put("uuid", it.uuid) }))
            .put("registro", registro?.map {
                JSONObject().put("uuid", it.uuid).put("tipo", it.tipo).put("texto", it.texto).put("millis", it.millis)
            }?.let { JSONArray(it) })
            .toString()
    }

    /**
     * Holds only identity and sync target. A null syncUrl or syncKey drops out of the JSON, so the
     * receiving event falls back to the server and key in its own Ajustes when it syncs.
     */
    fun exportarInvitacion(evento: Evento) = JSONObject()
        .put("uuid", evento.uuid).put("titulo", evento.titulo).put("sincronizable", true)
        .put("syncUrl", evento.syncUrl).put("syncKey", evento.syncKey)
        .toString()

    /**
     * Each string must be a complete document from exportar. Parsing them back nests them as JSON
     * objects instead of escaped strings.
     */
    fun exportarTodos(eventos: List<String>) =
        JSONObject().put("eventos", JSONArray(eventos.map { JSONObject(it) })).toString()

    /** Un evento, una invitacion o un exportarTodos; devuelve el id local (del ultimo). */
    suspend fun importar(dao: AltevoDao, json: String): Long {
        val o = JSONObject(json)
        // For the wrapper form, the returned id is that of the last event in the array; an empty
        // array makes last() throw NoSuchElementException.
        return if (o.has("eventos")) o.lista("eventos").map { fusionar(dao, it).first }.last() else fusionar(dao, o).first
    }

    /**
     * A missing key gives an empty list, so an absent section simply skips its loop.
     */
    private fun JSONObject.lista(nombre: String) = optJSONArray(nombre)?.let { a -> List(a.length()) { a.getJSONObject(it) } } ?: emptyList()

    /** Gana el mas nuevo y lo borrado no vuelve; devuelve (id local, cambios sin el registro). */
    suspend fun fusionar(dao: AltevoDao, o: JSONObject): Pair<Long, Int> {
        var cambios = 0
        // getString throws JSONException when uuid is missing, which stops the merge before
        // anything is written.
        val local = dao.eventoPorUuid(o.getString("uuid"))
        // Una invitacion no trae actualizadoMillis (0): la primera sync trae los datos reales.
        val actualizado = o.optLong("actualizadoMillis")
        // Ties keep the local copy: incoming fields apply only when no local event exists or the
        // incoming actualizadoMillis is strictly greater. For example, local 1000 and incoming
        // 1000 keep the local event, while incoming 1001 overwrites the fields below.
        val eventoId = if (local != null && actualizado <= local.actualizadoMillis) local.id else {
            // sincronizable, syncUrl, syncKey and importado are taken from the document only when
            // the event is created. An update keeps the local values of these, along with fotoPath
            // and miAsistenteId.
            val e = (local ?: Evento(
                uuid = o.getString("uuid"),
                sincronizable = o.optBoolean("sincronizable"),
                syncUrl = o.opt("syncUrl") as String?,
                syncKey = o.opt("syncKey") as String?,
                importado = true
            )).copy(
                titulo = o.optString("titulo"),
                descripcion = o.optString("descripcion"),
                fechaMillis = o.optLong("fechaMillis", System.currentTimeMillis()),
                ubicacion = o.optString("ubicacion"),
                modo = o.optString("modo", Modo.COLABORATIVO),
                cerrado = o.optBoolean("cerrado"),
                actualizadoMillis = actualizado
            )
            cambios++
            if (local == null) dao.insertarEvento(e) else e.id.also { dao.actualizarEvento(e) }
        }

        // Keyed by uuid and mutable, so attendees inserted in this loop can be resolved by the
        // pagador and split lookups further down.
        val asistentes = dao.asistentesDeEvento(eventoId).associateBy { it.uuid }.toMutableMap()
        for (j in o.lista("asistentes")) {
            val previo = asistentes[j.getString("uuid")]
            val millis = j.optLong("actualizadoMillis")
            // Same rule as for the event: an equal or older timestamp leaves the local attendee
            // untouched.
            if (previo != null && millis <= previo.actualizadoMillis) continue
            val a = Asistente(
                id = previo?.id ?: 0L, eventoId = eventoId, uuid = j.getString("uuid"),
                nombre = j.optString("nombre"), email = j.optString("email"),
                telefono = j.optString("telefono"), liquidado = j.optBoolean("liquidado"),
                actualizadoMillis = millis
            )
            // A new row gets its generated id copied in, so later references to this uuid resolve
            // to a real local id rather than 0.
            asistentes[a.uuid] = if (previo == null) a.copy(id = dao.insertarAsistente(a)) else a.also { dao.actualizarAsistente(it) }
            cambios++
        }

        // Snapshot taken before the deletions below. An entry deleted there is still in this map,
        // but the borrados check skips it in the next loop.
        val apuntes = dao.apuntesDeEvento(eventoId).associate { it.apunte.uuid to it.apunte }
        val borrados = dao.borradosDeEvento(eventoId).map { it.uuid }.toMutableSet()
        for (j in o.lista("borrados")) {
            val uuid = j.getString("uuid")
            // Removes the local entry, and its splits through CASCADE, if one exists; only then
            // does it count as a change.
            apuntes[uuid]?.let { dao.eliminarApunte(it.id); cambios++ }
            // add returns false for a uuid that is already marked, so no second marker is written.
            if (borrados.add(uuid)) dao.insertarBorrado(ApunteBorrado(eventoId = eventoId, uuid = uuid))
        }
        for (j in o.lista("apuntes")) {
            val uuid = j.getString("uuid")
            val previo = apuntes[uuid]
            val millis = j.optLong("actualizadoMillis")
            // A marked uuid never comes back, whatever its timestamp; otherwise the strictly-newer
            // rule applies.
            if (uuid in borrados || (previo != null && millis <= previo.actualizadoMillis)) continue
            // fotoReciboPath is not in the JSON, so it is carried over from the previous local
            // row. A pagador uuid with no known attendee gives a null pagadorId.
            val a = Apunte(
                id = previo?.id ?: 0L, eventoId = eventoId, uuid = uuid,
                concepto = j.optString("concepto"), gastadoCents = j.optLong("gastadoCents"),
                presupuestadoCents = j.optLong("presupuestadoCents"),
                pagadorId = asistentes[j.optString("pagador")]?.id, categoria = j.optInt("categoria"),
                porcentual = j.optBoolean("porcentual"), fotoReciboPath = previo?.fotoReciboPath,
                fechaMillis = j.optLong("fechaMillis"), actualizadoMillis = millis
            )
            // Splits whose attendee uuid is unknown are dropped, and guardarApunte replaces all of
            // the entry's splits with what remains. getDouble throws if porcentaje is missing.
            dao.guardarApunte(a, j.lista("repartos").mapNotNull { r ->
                asistentes[r.optString("asistente")]?.let { Reparto(asistenteId = it.id, porcentaje = r.getDouble("porcentaje")) }
            })
            cambios++
        }

        // Log entries are only added, never updated, and they do not count toward cambios.
        val conocidos = dao.registroDeEvento(eventoId).map { it.uuid }
        for (j in o.lista("registro").filter { it.getString("uuid") !in conocidos }) {
            dao.insertarRegistro(Registro(
                eventoId = eventoId, uuid = j.getString("uuid"), tipo = j.optString("tipo"),
                texto = j.optString("texto"), millis = j.optLong("millis")
            ))
        }
        return eventoId to cambios
    }
}
