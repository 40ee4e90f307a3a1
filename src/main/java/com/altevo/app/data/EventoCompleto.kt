package com.altevo.app.data

/**
 * Un evento con toda la informacion que la pantalla necesita en un solo objeto:
 * quien participa, los apuntes (con su reparto) y el asistente propio (miAsistenteId).
 */
data class EventoCompleto(
    val evento: Evento,
    val asistentes: List<Asistente>,
    val apuntes: List<ApunteConRepartos>
) {
    /** El asistente cuyo id coincide con miAsistenteId del evento. */
    fun miAsistente(): Asistente? = asistentes.firstOrNull { it.id == evento.miAsistenteId }

    /** Verdadero cuando hay asistentes y todos estan liquidados. */
    val todosLiquidados: Boolean get() = asistentes.isNotEmpty() && asistentes.all { it.liquidado }

    /** Verdadero cuando el evento esta cerrado y todo saldado. */
    val saldado: Boolean get() = evento.cerrado && todosLiquidados

    /** Total gastado en cents. */
    val totalGastadoCents: Long get() = apuntes.sumOf { it.apunte.gastadoCents }
}
