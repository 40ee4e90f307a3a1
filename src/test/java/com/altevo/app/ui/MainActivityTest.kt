package com.altevo.app.ui

import com.altevo.app.Pruebas
import com.altevo.app.Pruebas.esperar
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.altevo.app.R
import com.altevo.app.data.AppDatabase
import com.altevo.app.data.Asistente
import com.altevo.app.data.Evento
import com.altevo.app.sync.EventoJson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.get(app).dao()

    @Before fun reset() {
        Pruebas.reiniciar()
    }

    @Test fun sinEventosMuestraVacio() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        esperar { a.requireViewById<View>(R.id.vacio).visibility == View.VISIBLE }
    }

    @Test fun filtrosYAbrirEvento() {
        // runBlocking returns the last expression, so abierto is the id of "Cena", the open event.
        val abierto = runBlocking {
            // This event is closed, but Luis has not settled, so it still counts as active.
            // "Viaje" is closed with everyone settled, so it is the only settled event.
            dao.insertarEvento(Evento(titulo = "Cerrado sin saldar", cerrado = true, fechaMillis = 2000)).also {
                dao.insertarAsistente(Asistente(eventoId = it, nombre = "Ana", liquidado = true))
                dao.insertarAsistente(Asistente(eventoId = it, nombre = "Luis"))
            }
            dao.insertarEvento(Evento(titulo = "Viaje", cerrado = true, fechaMillis = 1000)).also {
                dao.insertarAsistente(Asistente(eventoId = it, nombre = "Ana", liquidado = true))
            }
            dao.insertarEvento(Evento(titulo = "Cena", fechaMillis = 3000)).also {
                dao.insertarAsistente(Asistente(eventoId = it, nombre = "Ana"))
            }
        }
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val lista = a.requireViewById<RecyclerView>(R.id.listaEventos)
        // Only the two events not yet settled, "Cena" and "Cerrado sin saldar", are expected under
        // the default filter.
        esperar { lista.childCount == 2 }
        assertEquals(View.GONE, a.requireViewById<View>(R.id.vacio).visibility)

        a.requireViewById<View>(R.id.chipSaldados).performClick()
        assertEquals(1, lista.adapter!!.itemCount)
        a.requireViewById<View>(R.id.chipTodos).performClick()
        assertEquals(3, lista.adapter!!.itemCount)
        a.requireViewById<View>(R.id.chipActivos).performClick()
        esperar { lista.childCount == 2 }

        // The first row must be "Cena", whose fechaMillis of 3000 is the latest, and tapping it
        // opens the detail screen with its id.
        lista.getChildAt(0).performClick()
        val abierta = shadowOf(a).nextStartedActivity
        assertEquals(EventoDetalleActivity::class.java.name, abierta.component!!.className)
        assertEquals(abierto, abierta.getLongExtra(EventoDetalleActivity.EXTRA_EVENTO_ID, 0))
    }

    @Test fun abrirUnArchivoRecibidoLoImporta() {
        val json = runBlocking {
            val id = dao.insertarEvento(Evento(titulo = "Boda"))
            // Exporting and then deleting the event leaves the database empty, so the event seen
            // afterwards can only come from the import.
            EventoJson.exportar(dao.eventoCompleto(id)!!, emptyList()).also { dao.eliminarEvento(id) }
        }
        val archivo = File(app.cacheDir, "boda.json").apply { writeText(json) }
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(archivo))).setup()
        esperar { runBlocking { dao.todosEventos() }.map { it.titulo } == listOf("Boda") }
    }
}
