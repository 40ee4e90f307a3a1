package com.altevo.app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Un evento de gastos compartidos. Sincronizacion: sincronizable=false es solo local;
 * con syncUrl nula usa el servidor de Ajustes, si no el propio (syncUrl/syncKey).
 * importado: llego por sync o archivo (en modo RESTRINGIDO es de solo lectura aqui).
 */
@Entity(tableName = "eventos", indices = [Index(value = ["uuid"], unique = true)])
data class Evento(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val uuid: String = UUID.randomUUID().toString(),
    val titulo: String = "",
    val descripcion: String = "",
    val fechaMillis: Long = System.currentTimeMillis(),
    val ubicacion: String = "",
    val fotoPath: String? = null,
    val modo: String = Modo.COLABORATIVO,
    val cerrado: Boolean = false,
    val sincronizable: Boolean = false,
    val syncUrl: String? = null,
    val syncKey: String? = null,
    val miAsistenteId: Long? = null,
    val importado: Boolean = false,
    val actualizadoMillis: Long = System.currentTimeMillis()
) {
    /** Evento RESTRINGIDO recibido de otro dispositivo: no se editan sus apuntes aqui. */
    val soloLectura: Boolean get() = importado && modo == Modo.RESTRINGIDO
}
