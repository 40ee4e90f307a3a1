/*
 * Tests the screen that shows an event's log, checking the empty-state view and that entries are
 * listed newest first by their millis.
 */
package com.altevo.app.ui

import com.altevo.app.Pruebas
import com.altevo.app.Pruebas.esperar
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.altevo.app.data.AppDatabase
import com.altevo.app.data.Evento
import com.altevo.app.data.Registro
import com.altevo.app.databinding.ActivityRegistroBinding
import com.altevo.app.databinding.ItemRegistroBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RegistroActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.get(app).dao()

    @Before fun reset() {
        Pruebas.reiniciar()
    }

    /**
     * Returns as soon as the activity is set up, so callers wait for the asynchronous list
     * themselves.
     */
    private fun abrir(id: Long): ActivityRegistroBinding {
        val a = Robolectric.buildActivity(RegistroActivity::class.java,
            Intent(app, RegistroActivity::class.java).putExtra(RegistroActivity.EXTRA_EVENTO_ID, id)).setup().get()
        return ActivityRegistroBinding.bind(a.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    @Test fun sinEntradasMuestraVacio() {
        val b = abrir(runBlocking { dao.insertarEvento(Evento(titulo = "Nuevo")) })
        esperar { b.vacio.visibility == View.VISIBLE }
    }

    @Test fun entradasRecientesPrimero() {
        val id = runBlocking {
            dao.insertarEvento(Evento(titulo = "Viaje")).also { id ->
                listOf("segundo" to 2000L, "tercero" to 3000L, "primero" to 1000L).forEach { (t, m) ->
                    dao.insertarRegistro(Registro(eventoId = id, tipo = "apunte", texto = t, millis = m))
                }
            }
        }
        val b = abrir(id)
        esperar { b.listaRegistro.childCount == 3 }
        val textos = (0 until 3).map { ItemRegistroBinding.bind(b.listaRegistro.getChildAt(it)).texto.text.toString() }
        assertEquals(listOf("tercero", "segundo", "primero"), textos)
        assertEquals(View.GONE, b.vacio.visibility)
    }
}
