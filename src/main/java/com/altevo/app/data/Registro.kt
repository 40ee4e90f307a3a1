/*
 * Defines a Room table of log entries tied to an event; deleting an event cascades to its entries,
 * and the eventoId index serves per-event lookups.
 */
package com.altevo.app.data

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.UUID

/** Entrada de registro asociada a un evento. */
@Entity(
    tableName = "registro",
    foreignKeys = [ForeignKey(entity = Evento::class, parentColumns = ["id"], childColumns = ["eventoId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("eventoId")]
)
/**
 * With id left at 0, Room assigns the key on insert; uuid and millis are evaluated on each
 * construction unless passed in.
 */
data class Registro(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val eventoId: Long = 0L,
    val uuid: String = UUID.randomUUID().toString(),
    val tipo: String = "",
    val texto: String = "",
    val millis: Long = System.currentTimeMillis()
)
