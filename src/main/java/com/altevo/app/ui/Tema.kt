package com.altevo.app.ui

import android.app.Activity
import androidx.appcompat.app.AppCompatDelegate
import com.altevo.app.R
import com.altevo.app.config.Ajustes

/** Modo noche segun el tema de Ajustes (0 sistema, 1 blanco, 2 negro). */
fun aplicarModoNoche(tema: Int) = AppCompatDelegate.setDefaultNightMode(
    when (tema) {
        1 -> AppCompatDelegate.MODE_NIGHT_NO
        2 -> AppCompatDelegate.MODE_NIGHT_YES
        else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    }
)

/** Aplica los colores elegidos en Ajustes; se llama antes de setContentView en cada pantalla. */
fun Activity.aplicarTema() {
    val primarios = resources.obtainTypedArray(R.array.colores_primarios)
    val acentos = resources.obtainTypedArray(R.array.colores_acento)
    theme.applyStyle(primarios.getResourceId(Ajustes.entero(this, Ajustes.PRIMARIO), 0), true)
    theme.applyStyle(acentos.getResourceId(Ajustes.entero(this, Ajustes.ACENTO), 0), true)
    primarios.recycle()
    acentos.recycle()
    if (Ajustes.entero(this, Ajustes.TEMA) == 2) theme.applyStyle(R.style.Tema_Negro, true)
}
