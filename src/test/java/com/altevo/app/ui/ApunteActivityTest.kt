/*
 * Tests the screen for entering an apunte, using an event "Cena" with three attendees created
 * before each test. The helpers open the activity with the event id, and the apunte id when
 * editing. They wait for the split rows to load and then fill in the concept and amount. Saving is
 * checked in the database once the activity finishes. The pure split math of Repartidor is also
 * tested directly.
 */
package com.altevo.app.ui

import com.altevo.app.Pruebas
import com.altevo.app.Pruebas.esperar
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.altevo.app.R
import com.altevo.app.data.Apunte
import com.altevo.app.data.AppDatabase
import com.altevo.app.data.Asistente
import com.altevo.app.data.Evento
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApunteActivityTest {
    private val dao get() = AppDatabase.get(RuntimeEnvironment.getApplication()).dao()
    /**
     * Set in preparar to the id of the freshly inserted event; abrir and the assertions read it.
     */
    private var eventoId = 0L

    @Before fun preparar() {
        Pruebas.reiniciar()
        runBlocking {
            eventoId = dao.insertarEvento(Evento(titulo = "Cena"))
            listOf("Ana", "Bea", "Carlos").forEach { dao.insertarAsistente(Asistente(eventoId = eventoId, nombre = it)) }
        }
    }

    private fun abrir(apunteId: Long? = null): ApunteActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ApunteActivity::class.java)
            .putExtra(ApunteActivity.EXTRA_EVENTO_ID, eventoId)
        apunteId?.let { intent.putExtra(ApunteActivity.EXTRA_APUNTE_ID, it) }
        val a = Robolectric.buildActivity(ApunteActivity::class.java, intent).setup().get()
        // One split row per attendee, 3 in all, means the attendees have loaded and the split can
        // be edited.
        esperar { a.findViewById<LinearLayout>(R.id.listaReparto)!!.childCount == 3 }
        return a
    }

    private fun rellenarYGuardar(a: ApunteActivity, gastado: String) {
        a.findViewById<EditText>(R.id.campoConcepto)!!.setText("Pizza")
        a.findViewById<EditText>(R.id.campoGastado)!!.setText(gastado)
        a.findViewById<View>(R.id.btnGuardar)!!.performClick()
    }

    @Test fun guardaApunteConRepartoIgual() {
        val a = abrir()
        // The amount uses a decimal comma: "12,50" must be stored as 1250 cents.
        rellenarYGuardar(a, "12,50")
        esperar { a.isFinishing }
        val guardados = runBlocking { dao.apuntesDeEvento(eventoId) }
        assertEquals(1250L, guardados.single().apunte.gastadoCents)
        val repartos = guardados.single().repartos
        assertEquals(3, repartos.size)
        // With no manual split, each of the three attendees gets 100/3 percent, and the parts add
        // up to 100 within 1e-9.
        repartos.forEach { assertEquals(100.0 / 3, it.porcentaje, 1e-9) }
        assertEquals(100.0, repartos.sumOf { it.porcentaje }, 1e-9)
        assertTrue(runBlocking { dao.registroDeEvento(eventoId) }.any { it.tipo == "apunte" })
    }

    @Test fun importeMaloNoGuarda() {
        val a = abrir()
        rellenarYGuardar(a, "abc")
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(a.findViewById<EditText>(R.id.campoGastado)!!.error)
        assertTrue(runBlocking { dao.apuntesDeEvento(eventoId) }.isEmpty())
    }

    @Test fun moverRespetaFijadoYSuma100() {
        // Four equal parts of 25 with index 1 pinned. Moving index 0 to 60 keeps the pinned 25, so
        // the two free parts must share the 15 left for the total to stay 100.
        val partes = Repartidor.igual(booleanArrayOf(true, true, true, true))
        val fijado = booleanArrayOf(false, true, false, false)
        val nuevas = Repartidor.mover(partes, BooleanArray(4) { true }, fijado, 0, 60.0)!!
        assertEquals(60.0, nuevas[0], 1e-9)
        assertEquals(25.0, nuevas[1], 1e-9)
        assertEquals(100.0, nuevas.sum(), 1e-9)
        // Si el unico otro participante esta fijado, se rechaza.
        assertNull(Repartidor.mover(doubleArrayOf(50.0, 50.0), booleanArrayOf(true, true), booleanArrayOf(false, true), 0, 70.0))
    }

    @Test fun eliminarDejaApunteBorrado() {
        // The apunte is inserted directly with no split, and its uuid is read before the screen
        // deletes it.
        val id = runBlocking { dao.guardarApunte(Apunte(eventoId = eventoId, concepto = "Taxi", gastadoCents = 900), emptyList()) }
        val uuid = runBlocking { dao.apunte(id)!!.apunte.uuid }
        val a = abrir(id)
        shadowOf(a).clickMenuItem(R.id.eliminar)
        esperar { a.isFinishing }
        // Deleting through the menu must leave the apunte's uuid in the event's deletion list,
        // which sync uses, and remove the row itself.
        assertEquals(listOf(uuid), runBlocking { dao.borradosDeEvento(eventoId) }.map { it.uuid })
        assertNull(runBlocking { dao.apunte(id) })
    }
}
