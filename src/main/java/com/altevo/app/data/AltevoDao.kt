/*
 * Room data-access object for events, attendees, expense entries with their splits, deletion
 * markers and the per-event log. Most members are single generated queries. The open @Transaction
 * methods combine several of them, so a save, a delete or a full read happens as one unit.
 * borrarApunte leaves an ApunteBorrado with the entry's uuid, and EventoJson.fusionar uses that
 * marker to keep the entry from coming back in later merges.
 */
package com.altevo.app.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
abstract class AltevoDao {

    // Eventos
    @Insert abstract suspend fun insertarEvento(evento: Evento): Long
    @Update abstract suspend fun actualizarEvento(evento: Evento)
    @Query("DELETE FROM eventos WHERE id = :id") abstract suspend fun eliminarEvento(id: Long)
    /**
     * Newest event date first.
     */
    @Query("SELECT * FROM eventos ORDER BY fechaMillis DESC") abstract suspend fun todosEventos(): List<Evento>
    @Query("SELECT * FROM eventos WHERE id = :id") abstract suspend fun evento(id: Long): Evento?
    @Query("SELECT * FROM eventos WHERE uuid = :uuid") abstract suspend fun eventoPorUuid(uuid: String): Evento?
    @Query("SELECT DISTINCT ubicacion FROM eventos WHERE ubicacion != '' ORDER BY ubicacion")
    abstract suspend fun ubicaciones(): List<String>

    // Asistentes
    @Insert abstract suspend fun insertarAsistente(asistente: Asistente): Long
    @Update abstract suspend fun actualizarAsistente(asistente: Asistente)
    @Delete abstract suspend fun eliminarAsistente(asistente: Asistente)
    @Query("SELECT * FROM asistentes WHERE eventoId = :eventoId ORDER BY id")
    abstract suspend fun asistentesDeEvento(eventoId: Long): List<Asistente>

    // Apuntes y repartos
    @Insert abstract suspend fun insertarApunte(apunte: Apunte): Long
    @Update abstract suspend fun actualizarApunte(apunte: Apunte)
    @Query("DELETE FROM apuntes WHERE id = :id") abstract suspend fun eliminarApunte(id: Long)
    @Insert abstract suspend fun insertarRepartos(repartos: List<Reparto>)
    @Query("DELETE FROM repartos WHERE apunteId = :apunteId") abstract suspend fun eliminarRepartos(apunteId: Long)
    @Transaction @Query("SELECT * FROM apuntes WHERE eventoId = :eventoId")
    abstract suspend fun apuntesDeEvento(eventoId: Long): List<ApunteConRepartos>
    @Transaction @Query("SELECT * FROM apuntes WHERE id = :id") abstract suspend fun apunte(id: Long): ApunteConRepartos?

    /** Inserta o actualiza el apunte y sustituye sus repartos; devuelve el id del apunte. */
    @Transaction
    open suspend fun guardarApunte(apunte: Apunte, repartos: List<Reparto>): Long {
        // An id of 0 means the entry was never stored, so it is inserted and its generated id is
        // used. Otherwise the row is updated in place and its existing id is kept.
        val id = if (apunte.id == 0L) insertarApunte(apunte) else apunte.id.also { actualizarApunte(apunte) }
        // Old splits are dropped before the new ones are inserted, so the list passed in replaces
        // them rather than merging with them; an empty list leaves the entry with no splits.
        eliminarRepartos(id)
        // Resetting id to 0 lets Room generate fresh keys, and every split is bound to this entry
        // whatever apunteId it carried. For example, if the entry gets id 7, three incoming splits
        // are inserted with apunteId 7.
        insertarRepartos(repartos.map { it.copy(id = 0L, apunteId = id) })
        return id
    }

    /** Borra el apunte y deja su ApunteBorrado. */
    @Transaction
    open suspend fun borrarApunte(apunte: Apunte) {
        // The entry's splits are removed with it by the CASCADE foreign key on repartos.
        eliminarApunte(apunte.id)
        insertarBorrado(ApunteBorrado(eventoId = apunte.eventoId, uuid = apunte.uuid))
    }

    /**
     * uuid is unique in apuntes_borrados, and IGNORE turns a second marker for the same uuid into
     * a no-op instead of a constraint error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE) abstract suspend fun insertarBorrado(borrado: ApunteBorrado)
    @Query("SELECT * FROM apuntes_borrados WHERE eventoId = :eventoId")
    abstract suspend fun borradosDeEvento(eventoId: Long): List<ApunteBorrado>

    // Registro
    @Insert abstract suspend fun insertarRegistro(registro: Registro): Long
    /**
     * Newest first; id breaks ties between entries logged in the same millisecond.
     */
    @Query("SELECT * FROM registro WHERE eventoId = :eventoId ORDER BY millis DESC, id DESC")
    abstract suspend fun registroDeEvento(eventoId: Long): List<Registro>

    /** Apunta en el registro del evento. */
    suspend fun registrar(eventoId: Long, tipo: String, texto: String) {
        insertarRegistro(Registro(eventoId = eventoId, tipo = tipo, texto = texto))
    }

    /** El evento con sus asistentes y apuntes, leido en una transaccion. */
    @Transaction
    open suspend fun eventoCompleto(id: Long): EventoCompleto? {
        // Returns null for an unknown id. The three reads share one transaction, so the attendees
        // and entries match the same state of the event.
        val evento = evento(id) ?: return null
        return EventoCompleto(evento, asistentesDeEvento(id), apuntesDeEvento(id))
    }
}
