package com.altevo.app.notification

import com.altevo.app.Pruebas
import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.altevo.app.config.Ajustes
import com.altevo.app.data.AppDatabase
import com.altevo.app.data.Asistente
import com.altevo.app.data.Evento
import com.altevo.app.ui.EventoDetalleActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class RecordatoriosTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.get(app).dao()
    private val alarmas get() = shadowOf(app.getSystemService(AlarmManager::class.java)!!).scheduledAlarms
    private val nm get() = app.getSystemService(NotificationManager::class.java)!!

    @Before fun setUp() {
        Pruebas.reiniciar()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun alarma(tipo: String) = alarmas.firstOrNull {
        shadowOf(it.operation).savedIntent.getStringExtra(ReminderReceiver.EXTRA_TIPO) == tipo
    }

    // Sent like the system would, so it reaches the manifest's ReminderReceiver.
    private fun entregar(tipo: String) { alarma(tipo)!!.operation!!.send(); shadowOf(Looper.getMainLooper()).idle() }

    private fun esperar(cond: () -> Boolean): Boolean { repeat(150) { if (cond()) return true; Thread.sleep(20) }; return cond() }

    private fun notificacion(id: Int): Notification? = shadowOf(nm).getNotification(id)

    private fun guardar(ev: Evento) = runBlocking { ev.copy(id = dao.insertarEvento(ev)) }

    @Test fun eventoDeMananaAvisaYAbreElDetalle() {
        val manana = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 12) }
        val ev = guardar(Evento(titulo = "Cena", fechaMillis = manana.timeInMillis))
        NotificationScheduler.reprogramar(app, ev, false)

        manana.set(Calendar.HOUR_OF_DAY, 9); manana.set(Calendar.MINUTE, 0); manana.set(Calendar.SECOND, 0); manana.set(Calendar.MILLISECOND, 0)
        assertEquals(manana.timeInMillis, alarma("evento")!!.triggerAtMs)
        assertNull(alarma("pagos"))

        entregar("evento")
        val id = (ev.id * 2).toInt()
        assertTrue(esperar { notificacion(id) != null })
        val n = notificacion(id)!!
        assertTrue(n.extras.getString(Notification.EXTRA_TITLE)!!.contains("Cena"))
        val abrir = shadowOf(n.contentIntent).savedIntent
        assertEquals(EventoDetalleActivity::class.java.name, abrir.component!!.className)
        assertEquals(ev.id, abrir.getLongExtra(EventoDetalleActivity.EXTRA_EVENTO_ID, 0L))

        NotificationScheduler.cancelar(app, ev)
        assertTrue(alarmas.isEmpty())
    }

    @Test fun pagosPendientesSeRepitenHastaLiquidar() {
        val ev = guardar(Evento(titulo = "Viaje", fechaMillis = System.currentTimeMillis() - AlarmManager.INTERVAL_DAY, cerrado = true))
        val asistente = runBlocking { Asistente(eventoId = ev.id, nombre = "Ana").let { it.copy(id = dao.insertarAsistente(it)) } }
        NotificationScheduler.reprogramar(app, ev, true)
        assertNull(alarma("evento"))
        assertEquals(AlarmManager.INTERVAL_DAY, alarma("pagos")!!.intervalMs)

        entregar("pagos")
        val id = (ev.id * 2 + 1).toInt()
        assertTrue(esperar { notificacion(id) != null })

        nm.cancelAll()
        runBlocking { dao.actualizarAsistente(asistente.copy(liquidado = true)) }
        entregar("pagos")
        assertTrue(esperar { alarma("pagos") == null })
        assertNull(notificacion(id))
    }

    @Test fun conLosAvisosApagadosNoSeArmaNada() {
        Ajustes.guardar(app, Ajustes.NOTIF_EVENTO, false)
        val ev = guardar(Evento(titulo = "Fiesta", fechaMillis = System.currentTimeMillis() + 3 * AlarmManager.INTERVAL_DAY))
        NotificationScheduler.reprogramar(app, ev, false)
        assertTrue(alarmas.isEmpty())
    }
}
