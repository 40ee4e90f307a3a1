/*
 * Tests the text codec used by sync and the import and export of events as JSON, against an
 * in-memory Room database under Robolectric. The merge test takes a snapshot of an event, then
 * renames the event and deletes its apunte. It then re-imports the old snapshot to check that
 * newer edits and deletions win. Last, it imports an invitation and checks the sync fields it
 * carries.
 */
package com.altevo.app.sync

import android.app.Application
import androidx.room.Room
import com.altevo.app.data.*
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventoJsonTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Each test instance gets a fresh, empty in-memory database; allowMainThreadQueries lets the
     * DAO calls inside runBlocking run on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    private val dao = db.dao()

    @After fun cerrar() = db.close()

    @Test fun codecDaAsciiYVuelve() {
        val texto = "Cena en Cádiz 5€ ".repeat(50)
        val c = SyncCodec.comprimir(texto)
        // Codes 33 to 126 are the printable ASCII characters without space, so the compressed text
        // can travel as plain text. The 50-fold repetition gives the compressor something to
        // shrink.
        assertTrue(c.all { it.code in 33..126 } && c.length < texto.length)
        assertEquals(texto, SyncCodec.descomprimir(c))
    }

    @Test fun gananLoMasNuevoYLosBorrados() = runBlocking {
        val id = dao.insertarEvento(Evento(titulo = "Viaje", actualizadoMillis = 100))
        val a = dao.apunte(dao.guardarApunte(Apunte(eventoId = id, concepto = "Hotel", actualizadoMillis = 100), emptyList()))!!.apunte
        val viejo = EventoJson.exportar(dao.eventoCompleto(id)!!, emptyList())
        // The new actualizadoMillis of 200 beats the snapshot's 100, and the title check below
        // relies on that.
        dao.actualizarEvento(dao.evento(id)!!.copy(titulo = "Viaje largo", actualizadoMillis = 200))
        dao.borrarApunte(a)
        // Re-importing the older document neither renames the event nor brings back the deleted apunte.
        assertEquals(id, EventoJson.importar(dao, EventoJson.exportarTodos(listOf(viejo))))
        assertEquals("Viaje largo", dao.evento(id)!!.titulo)
        assertTrue(dao.apuntesDeEvento(id).isEmpty())
        // An invitation creates an importado, sincronizable event with its own server.
        val inv = EventoJson.exportarInvitacion(Evento(titulo = "Boda", sincronizable = true, syncUrl = "http://s", syncKey = "k"))
        val boda = dao.evento(EventoJson.importar(dao, inv))!!
        assertTrue(boda.importado && boda.sincronizable && boda.syncUrl == "http://s" && boda.syncKey == "k")
    }
}
