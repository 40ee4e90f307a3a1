/*
 * Keeps the app's settings in one private SharedPreferences file called "ajustes", with the
 * constants below as its keys. guardar writes any value according to its runtime type, and the
 * typed readers return a default when a key is absent. Each event's last sync time lives in the
 * same file, under a key built from the event's uuid.
 */
package com.altevo.app.config

import android.content.Context
import android.content.SharedPreferences

/** Ajustes de la app en SharedPreferences. Se guardan con guardar(c, CLAVE, valor). */
object Ajustes {
    const val NOMBRE_USUARIO = "nombre_usuario"
    const val TEMA = "tema" // 0 sistema, 1 blanco, 2 negro
    const val PRIMARIO = "primario"
    const val ACENTO = "acento"
    const val NOTIF_EVENTO = "notif_evento"
    const val NOTIF_PAGOS = "notif_pagos"
    const val NOTIF_CIERRE = "notif_cierre"
    const val NOTIF_COBRO = "notif_cobro"
    const val SYNC = "sync"
    const val SYNC_URL = "sync_url"
    const val SYNC_KEY = "sync_key"
    const val AUTO_SYNC = "auto_sync"
    const val AUTO_SYNC_WIFI = "auto_sync_wifi"
    const val PLANTILLA = "plantilla"
    const val DETECTOR = "detector"
    const val FRASE_E2E = "frase_e2e"

    /**
     * Reminder text that plantilla returns when no template has been saved; the markers in braces
     * are kept here as literal text.
     */
    const val PLANTILLA_DEFECTO = "Hola {nombre}, me debes {importe} de «{evento}». ¡Gracias!"

    private fun prefs(c: Context): SharedPreferences =
        c.getSharedPreferences("ajustes", Context.MODE_PRIVATE)

    /**
     * Booleans, Ints and Longs keep their type, and anything else, a Double included, is stored as
     * its toString. A null value goes to putString, which removes the key, so later reads fall
     * back to their default. The edit is applied asynchronously, and a key written as Int must be
     * read with entero, because getString on it throws ClassCastException.
     */
    fun guardar(c: Context, clave: String, valor: Any?) {
        prefs(c).edit().apply {
            when (valor) {
                is Boolean -> putBoolean(clave, valor)
                is Int -> putInt(clave, valor)
                is Long -> putLong(clave, valor)
                else -> putString(clave, valor?.toString())
            }
        }.apply()
    }

    /**
     * A missing key yields defecto; the elvis covers the case where getString hands back null.
     */
    fun texto(c: Context, clave: String, defecto: String = ""): String = prefs(c).getString(clave, defecto) ?: defecto
    fun activo(c: Context, clave: String, defecto: Boolean = false): Boolean = prefs(c).getBoolean(clave, defecto)
    /**
     * A missing key reads as 0, so an unset TEMA gets the same value as the first option.
     */
    fun entero(c: Context, clave: String): Int = prefs(c).getInt(clave, 0)

    fun nombreUsuario(c: Context) = texto(c, NOMBRE_USUARIO)
    fun notifEvento(c: Context) = activo(c, NOTIF_EVENTO, true)
    fun notifPagos(c: Context) = activo(c, NOTIF_PAGOS, true)
    fun syncUrl(c: Context) = texto(c, SYNC_URL)
    fun syncKey(c: Context) = texto(c, SYNC_KEY)
    fun autoSyncActivo(c: Context) = activo(c, AUTO_SYNC)
    fun autoSyncSoloWifi(c: Context) = activo(c, AUTO_SYNC_WIFI)
    fun plantilla(c: Context) = texto(c, PLANTILLA, PLANTILLA_DEFECTO)

    /** Momento de la ultima sync correcta del evento (0 si nunca). */
    fun ultimaSync(c: Context, uuid: String): Long = prefs(c).getLong("ultima_sync_$uuid", 0L)
    /**
     * millis is a Long, so guardar stores it with putLong and ultimaSync's getLong reads it back
     * without a type mismatch.
     */
    fun guardarUltimaSync(c: Context, uuid: String, millis: Long) = guardar(c, "ultima_sync_$uuid", millis)
    /**
     * Once the key is removed, ultimaSync returns 0 again, as for an event that was never synced.
     */
    fun limpiarEstadoSync(c: Context, uuid: String) = prefs(c).edit().remove("ultima_sync_$uuid").apply()
}
