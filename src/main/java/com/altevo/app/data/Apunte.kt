/*
 * Room entities for an expense entry, its per-attendee splits and the marker left when an entry is
 * deleted, plus the relation class that loads an entry together with its splits. Entries and
 * markers belong to an event, and splits belong to an entry, each through a CASCADE foreign key,
 * so deleting a parent removes its children in the database. Amounts are kept as Long cents.
 */
package com.altevo.app.data

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.Relation
import java.util.UUID

/** Un gasto del evento. categoria es la posicion en R.array.categorias. */
@Entity(
    tableName = "apuntes",
    foreignKeys = [ForeignKey(entity = Evento::class, parentColumns = ["id"], childColumns = ["eventoId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("eventoId")]
)
/**
 * uuid identifies the entry across devices and is generated when the object is built.
 * EventoJson.fusionar compares actualizadoMillis to decide whether an incoming copy replaces this
 * one.
 */
data class Apunte(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val eventoId: Long = 0L,
    val uuid: String = UUID.randomUUID().toString(),
    val concepto: String = "",
    val gastadoCents: Long = 0L,
    val presupuestadoCents: Long = 0L,
    val pagadorId: Long? = null,
    val categoria: Int = 0,
    val porcentual: Boolean = false,
    val fotoReciboPath: String? = null,
    val fechaMillis: Long = System.currentTimeMillis(),
    val actualizadoMillis: Long = System.currentTimeMillis()
)

/** Parte de un apunte que corresponde a un asistente, en porcentaje (suman 100). */
@Entity(
    tableName = "repartos",
    foreignKeys = [ForeignKey(entity = Apunte::class, parentColumns = ["id"], childColumns = ["apunteId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("apunteId")]
)
data class Reparto(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val apunteId: Long = 0L,
    val asistenteId: Long = 0L,
    val porcentaje: Double = 0.0
)

data class ApunteConRepartos(
    @Embedded val apunte: Apunte,
    @Relation(parentColumn = "id", entityColumn = "apunteId") val repartos: List<Reparto>
)

/** Marca de un apunte borrado, para que sync y la exportacion lleven el borrado. */
@Entity(
    tableName = "apuntes_borrados",
    foreignKeys = [ForeignKey(entity = Evento::class, parentColumns = ["id"], childColumns = ["eventoId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("eventoId"), Index(value = ["uuid"], unique = true)]
)
/**
 * The unique uuid index allows one marker per deleted entry, and millis records when the marker
 * was created.
 */
data class ApunteBorrado(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val eventoId: Long = 0L,
    val uuid: String = "",
    val millis: Long = System.currentTimeMillis()
)
