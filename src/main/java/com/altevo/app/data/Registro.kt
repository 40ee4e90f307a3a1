package com.altevo.app.data

import java.util.UUID

/** Entrada de registro asociada a un evento. */
data class Registro(
    val id: Long = 0L,
    val eventoId: Long = 0L,
    val uuid: String = UUID.randomUUID().toString(),
    val tipo: String = "",
    val texto: String = "",
    val millis: Long = System.currentTimeMillis()
)
