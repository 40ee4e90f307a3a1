package com.altevo.app.data

/** Valores posibles de modo. */
object Modo {
    /**
     * Plain string constants, so a mode matches only this exact, case-sensitive text.
     */
    const val COLABORATIVO = "COLABORATIVO"
    const val RESTRINGIDO = "RESTRINGIDO"
}
