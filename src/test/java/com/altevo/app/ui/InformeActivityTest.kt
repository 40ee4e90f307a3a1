/*
 * Tests balance and transfer calculation and the report screen for one event. In that event Ana
 * pays 9000 cents and Bea 3000, each amount split in three equal parts. Balance.calcular and
 * Balance.transferencias are checked directly and against the rows the activity shows. Rounding of
 * parts and marking every attendee as settled on a closed event are tested separately.
 */
package com.altevo.app.ui

import com.altevo.app.Pruebas
import com.altevo.app.Pruebas.esperar
import android.content.Intent
import android.widget.CheckBox
import android.widget.LinearLayout
import com.altevo.app.R
import com.altevo.app.data.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InformeActivityTest {
    private val ctx get() = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.get(ctx).dao()

    @Before fun reset() {
        Pruebas.reiniciar()
    }

    // A pays 90,00 and B 30,00, both split equally among A, B and C.
    private fun crear(cerrado: Boolean = false): Pair<Long, List<Long>> = runBlocking {
        val id = dao.insertarEvento(Evento(titulo = "Cena", cerrado = cerrado))
        val ids = listOf("Ana", "Bea", "Carlos").map { dao.insertarAsistente(Asistente(eventoId = id, nombre = it)) }
        // Each part is 100/3 percent, so every attendee's share of the 12000-cent total is 4000.
        for ((pagador, cents) in listOf(ids[0] to 9000L, ids[1] to 3000L)) {
            dao.guardarApunte(
                Apunte(eventoId = id, gastadoCents = cents, pagadorId = pagador),
                ids.map { Reparto(asistenteId = it, porcentaje = 100 / 3.0) }
            )
        }
        id to ids
    }

    private fun abrir(id: Long) = Robolectric.buildActivity(
        InformeActivity::class.java, Intent(ctx, InformeActivity::class.java).putExtra(InformeActivity.EXTRA_EVENTO_ID, id)
    ).setup().get()

    @Test fun balanceYTransferencias() {
        val (id, ids) = crear()
        val filas = Balance.calcular(runBlocking { dao.eventoCompleto(id)!! })
        assertEquals(listOf(9000L, 3000L, 0L), filas.map { it.pagadoCents })
        assertEquals(listOf(4000L, 4000L, 4000L), filas.map { it.correspondeCents })
        // The balance is paid minus share: 9000 − 4000 = 5000, 3000 − 4000 = −1000 and 0 − 4000 =
        // −4000.
        assertEquals(listOf(5000L, -1000L, -4000L), filas.map { it.saldoCents })
        val t = Balance.transferencias(filas).map { Triple(it.de.id, it.a.id, it.cents) }
        // Carlos, with the biggest debt, pays Ana 4000 first, then Bea pays Ana 1000, which clears
        // every balance in two transfers.
        assertEquals(listOf(Triple(ids[2], ids[0], 4000L), Triple(ids[1], ids[0], 1000L)), t)

        val act = abrir(id)
        val lista = act.findViewById<LinearLayout>(R.id.listaTransferencias)!!
        esperar { lista.childCount > 0 }
        assertEquals(2, lista.childCount)
    }

    @Test fun redondeoSumaElTotal() {
        // Three thirds of 100 cents round to 33 each, which leaves one cent over; the first part
        // takes it, giving 34, 33, 33.
        val partes = Balance.partes(100L, List(3) { Reparto(porcentaje = 100 / 3.0) })
        assertEquals(listOf(34L, 33L, 33L), partes)
    }

    @Test fun liquidarATodosSaldaElEventoCerrado() {
        val (id, _) = crear(cerrado = true)
        val saldos = abrir(id).findViewById<LinearLayout>(R.id.listaSaldos)!!
        esperar { saldos.childCount == 3 }
        // Checking all three attendees as settled on a closed event must mark the event as
        // saldado.
        for (i in 0 until 3) saldos.getChildAt(i).findViewById<CheckBox>(R.id.liquidado)!!.performClick()
        esperar { runBlocking { dao.eventoCompleto(id)!!.saldado } }
    }
}
