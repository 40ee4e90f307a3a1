/*
 * Drives the screen that creates and edits events under Robolectric through its generated view
 * binding. It checks title validation, entering a date and an attendee, and editing an existing
 * event in the app's shared database. Each test starts from Pruebas.reiniciar. Every click is
 * followed by idling the main looper or by Pruebas.esperar, because loading and saving do not
 * finish within the click and the activity finishes only after the save.
 */
package com.altevo.app.ui

import com.altevo.app.Pruebas
import com.altevo.app.Pruebas.esperar
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.altevo.app.R
import com.altevo.app.data.AppDatabase
import com.altevo.app.data.Asistente
import com.altevo.app.data.Evento
import com.altevo.app.databinding.ActivityAddEditEventoBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AddEditEventoActivityTest {
    /**
     * This is a getter, so every use calls AppDatabase.get again, after reiniciar has run in the
     * setup.
     */
    private val dao get() = AppDatabase.get(RuntimeEnvironment.getApplication()).dao()

    @Before fun reset() {
        Pruebas.reiniciar()
    }

    /**
     * The first child of android.R.id.content is the inflated layout root, so binding it gives
     * named access to the activity's views.
     */
    private fun vistas(a: AddEditEventoActivity) =
        ActivityAddEditEventoBinding.bind(a.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

    @Test fun tituloVacioNoGuarda() {
        val a = Robolectric.buildActivity(AddEditEventoActivity::class.java).setup().get()
        val v = vistas(a)
        v.btnGuardar.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // An empty title must show a field error, store no event and leave the activity open.
        assertNotNull(v.campoTitulo.error)
        assertTrue(runBlocking { dao.todosEventos() }.isEmpty())
        assertTrue(!a.isFinishing)
    }

    @Test fun nuevoConFechaYAsistente() {
        val a = Robolectric.buildActivity(AddEditEventoActivity::class.java).setup().get()
        val v = vistas(a)
        v.campoTitulo.setText("Cena")
        v.campoFecha.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from zero, so 5 is June; only the year 2030 is asserted later.
        picker.updateDate(2030, 5, 1)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        v.btnManual.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        // Accepting with an empty name must keep the dialog open; it closes only once a name is
        // typed.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(d.isShowing) // sin nombre sigue abierto
        d.findViewById<EditText>(R.id.campoNombre)!!.setText("Ana")
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(!d.isShowing)

        v.btnGuardar.performClick()
        esperar { a.isFinishing }
        assertTrue(a.isFinishing)
        val c = runBlocking { dao.eventoCompleto(dao.todosEventos().single().id) }!!
        // A "Yo" attendee comes first, ahead of the manually added Ana, and miAsistente returns
        // that first attendee.
        assertEquals(listOf("Yo", "Ana"), c.asistentes.map { it.nombre })
        assertEquals(c.asistentes[0], c.miAsistente())
        assertEquals(2030, Calendar.getInstance().apply { timeInMillis = c.evento.fechaMillis }.get(Calendar.YEAR))
        // Creating the event writes exactly one log entry, of type "evento".
        assertEquals("evento", runBlocking { dao.registroDeEvento(c.evento.id) }.single().tipo)
    }

    @Test fun editarConservaIdYUuid() {
        val ev = Evento(titulo = "Viaje")
        val id = runBlocking { dao.insertarEvento(ev).also { dao.insertarAsistente(Asistente(eventoId = it, nombre = "Luis")) } }
        val intent = Intent(RuntimeEnvironment.getApplication(), AddEditEventoActivity::class.java)
            .putExtra(AddEditEventoActivity.EXTRA_EVENTO_ID, id)
        val a = Robolectric.buildActivity(AddEditEventoActivity::class.java, intent).setup().get()
        val v = vistas(a)
        // Waiting until the stored title appears keeps the asynchronous load from overwriting the
        // edit made on the next line.
        esperar { v.campoTitulo.text.toString() == "Viaje" }
        v.campoTitulo.setText("Viaje largo")
        v.btnGuardar.performClick()
        esperar { a.isFinishing }
        // A single row with the same id and uuid shows the save updated the event in place. One
        // attendee shows Luis was kept and no "Yo" was added on edit.
        val e = runBlocking { dao.todosEventos() }.single()
        assertEquals(id, e.id)
        assertEquals(ev.uuid, e.uuid)
        assertEquals("Viaje largo", e.titulo)
        assertEquals(1, runBlocking { dao.asistentesDeEvento(id) }.size)
    }
}
