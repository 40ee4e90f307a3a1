package com.altevo.app

import android.os.Looper
import androidx.core.content.FileProvider
import com.altevo.app.data.AppDatabase
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Ayudas comunes de las pruebas. */
object Pruebas {
    /**
     * La base de datos y la cache de rutas del FileProvider son estaticas y sobreviven entre clases
     * de prueba, cada una con carpetas nuevas: se vacian antes de cada prueba.
     */
    fun reiniciar() {
        AppDatabase::class.java.getDeclaredField("instancia").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Corre el hilo principal hasta que se cumple cond (Room trabaja en sus propios hilos). */
    fun esperar(cond: () -> Boolean) {
        val fin = System.currentTimeMillis() + 3000
        while (!cond() && System.currentTimeMillis() < fin) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(cond())
    }
}
