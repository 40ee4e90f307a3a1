package com.altevo.app.data

import com.altevo.app.Pruebas
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AltevoDaoTest {
    private lateinit var dao: AltevoDao

    @Before fun reset() {
        Pruebas.reiniciar()
        dao = AppDatabase.get(RuntimeEnvironment.getApplication()).dao()
    }

    @Test fun eventoCompletoVuelveEnteroYSeBorraConSusFilas() = runBlocking {
        val id = dao.insertarEvento(Evento(titulo = "Cena"))
        val ana = dao.insertarAsistente(Asistente(eventoId = id, nombre = "Ana"))
        val luis = dao.insertarAsistente(Asistente(eventoId = id, nombre = "Luis"))
        val reparto = listOf(Reparto(asistenteId = ana, porcentaje = 50.0), Reparto(asistenteId = luis, porcentaje = 50.0))
        dao.guardarApunte(Apunte(eventoId = id, concepto = "Pan", gastadoCents = 300, pagadorId = ana), reparto)
        val vino = dao.guardarApunte(Apunte(eventoId = id, concepto = "Vino", gastadoCents = 1200, pagadorId = luis), reparto)
        dao.registrar(id, "evento", "Creado")

        val c = dao.eventoCompleto(id)!!
        assertEquals(listOf("Ana", "Luis"), c.asistentes.map { it.nombre })
        assertEquals(1500L, c.totalGastadoCents)
        assertTrue(c.apuntes.all { it.repartos.size == 2 })

        dao.borrarApunte(dao.apunte(vino)!!.apunte)
        assertEquals(1, dao.eventoCompleto(id)!!.apuntes.size)
        assertEquals(1, dao.borradosDeEvento(id).size)

        dao.eliminarEvento(id)
        assertNull(dao.eventoCompleto(id))
        assertTrue(dao.asistentesDeEvento(id).isEmpty() && dao.apuntesDeEvento(id).isEmpty())
        assertTrue(dao.registroDeEvento(id).isEmpty() && dao.borradosDeEvento(id).isEmpty())
    }

    @Test fun saldadoCuandoCerradoYTodosLiquidados() = runBlocking {
        val id = dao.insertarEvento(Evento(titulo = "Viaje"))
        val a = dao.insertarAsistente(Asistente(eventoId = id, nombre = "Ana", liquidado = true))
        dao.insertarAsistente(Asistente(eventoId = id, nombre = "Luis", liquidado = true))
        assertFalse(dao.eventoCompleto(id)!!.saldado)
        dao.actualizarEvento(dao.evento(id)!!.copy(cerrado = true))
        assertTrue(dao.eventoCompleto(id)!!.saldado)
        dao.actualizarAsistente(dao.asistentesDeEvento(id).first { it.id == a }.copy(liquidado = false))
        assertFalse(dao.eventoCompleto(id)!!.saldado)
    }
}
