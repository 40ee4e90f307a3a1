/*
 * Room entity for a person in an event, deleted together with its event by CASCADE. uuid
 * identifies the person across devices, while the local id is what Apunte.pagadorId and
 * Reparto.asistenteId store; EventoJson.fusionar compares actualizadoMillis to decide which copy
 * wins.
 */
package com.altevo.app.data

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.UUID

/** Persona que participa en un evento. */
@Entity(
    tableName = "asistentes",
    foreignKeys = [ForeignKey(entity = Evento::class, parentColumns = ["id"], childColumns = ["eventoId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("eventoId")]
)
data class Asistente(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val eventoId: Long = 0L,
    val uuid: String = UUID.randomUUID().toString(),
    val nombre: String = "",
    val email: String = "",
    val telefono: String = "",
    val liquidado: Boolean = false,
    val actualizadoMillis: Long = System.currentTimeMillis()
)
