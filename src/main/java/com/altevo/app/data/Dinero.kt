package com.altevo.app.data

import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToLong

/**
 * Conversion y formato de dinero. Los importes se manejan como Long en centimos.
 * Estas funciones son solo presentacion/parse en los limites (UI <-> memoria).
 */
object Dinero {
    /** Formatea centimos con el formato de moneda local. */
    fun formatear(cents: Long): String =
        NumberFormat.getCurrencyInstance().format(cents / 100.0)

    /**
     * Convierte un texto introducido por el usuario a centimos, admitiendo coma o punto decimal
     * ("12,50" o "12.5"). Devuelve null si no es un numero valido o es negativo.
     */
    fun parsear(texto: String): Long? {
        val limpio = texto.trim().replace(',', '.')
        if (limpio.isEmpty()) return null
        // NaN fails the >= 0 check, so it returns null like negatives do.
        val eur = limpio.toDoubleOrNull()?.takeIf { it >= 0.0 } ?: return null
        // Rounding, not truncating, matters because 0.29 * 100 is 28.999999999999996. "12,50"
        // gives 1250.
        return (eur * 100).roundToLong()
    }

    /** Cents -> texto editable para un campo, sin simbolo de moneda, con punto decimal. */
    fun aTexto(cents: Long): String = "%.2f".format(Locale.US, cents / 100.0)
}
