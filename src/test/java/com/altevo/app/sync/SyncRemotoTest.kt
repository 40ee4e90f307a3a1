/*
 * Runs an end-to-end sync between two in-memory databases that stand for two devices. They talk
 * through a stub server started as a separate Java process on a free local port. Setup stores the
 * server URL and key in Ajustes, which SyncRemoto.sincronizar is then called with. It polls
 * SyncRemoto.probar until the server answers or 30 seconds pass. The single test shares an event
 * from one device to the other and crosses an insert with a delete. It ends by checking the result
 * for a wrong key and for a stopped server.
 */
package com.altevo.app.sync

import android.app.Application
import androidx.room.Room
import com.altevo.app.config.Ajustes
import com.altevo.app.data.*
import com.altevo.app.sync.SyncRemoto.Resultado
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.ServerSocket

/** Two devices (two databases) syncing through the stub server in stubs/. */
@RunWith(RobolectricTestRunner::class)
class SyncRemotoTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Binding port 0 asks the OS for a free port; the socket is closed right away so the stub
     * server can bind that port.
     */
    private val puerto = ServerSocket(0).use { it.localPort }
    private lateinit var servidor: Process
    private val db = List(2) { Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build() }

    @Before fun arrancar() {
        // Starts the single-file Java source with the running JDK's launcher, resolved against the
        // working directory. The port and key go in as arguments. Server stdout is discarded and
        // stderr shows in the test output.
        servidor = ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ServidorSync.java", "$puerto", "clave")
            .directory(File(System.getProperty("user.dir")))
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.INHERIT).start()
        Ajustes.guardar(app, Ajustes.SYNC_URL, "http://127.0.0.1:$puerto")
        Ajustes.guardar(app, Ajustes.SYNC_KEY, "clave")
        val limite = System.currentTimeMillis() + 30_000
        // The server takes a moment to start, so this polls every 200 ms and fails the setup once
        // 30 seconds have passed without an answer.
        while (!runBlocking { SyncRemoto.probar("http://127.0.0.1:$puerto", "clave") }) {
            assertTrue("stub server did not start", System.currentTimeMillis() < limite)
            Thread.sleep(200)
        }
    }

    @After fun parar() { servidor.destroy(); db.forEach { it.close() } }

    private suspend fun sync(d: AltevoDao, id: Long) = SyncRemoto.sincronizar(app, d, id)
    private suspend fun conceptos(d: AltevoDao, id: Long) = d.apuntesDeEvento(id).map { it.apunte.concepto }.sorted()

    @Test fun dosDispositivos() = runBlocking {
        val (d1, d2) = db.map { it.dao() }
        val id1 = d1.insertarEvento(Evento(titulo = "Cena", sincronizable = true))
        val ana = d1.insertarAsistente(Asistente(eventoId = id1, nombre = "Ana"))
        val luis = d1.insertarAsistente(Asistente(eventoId = id1, nombre = "Luis"))
        val reparto = listOf(Reparto(asistenteId = ana, porcentaje = 50.0), Reparto(asistenteId = luis, porcentaje = 50.0))
        d1.guardarApunte(Apunte(eventoId = id1, concepto = "Pan", gastadoCents = 1000, pagadorId = ana), reparto)
        d1.guardarApunte(Apunte(eventoId = id1, concepto = "Vino", gastadoCents = 2000, pagadorId = luis), reparto)
        assertTrue(sync(d1, id1) is Resultado.Ok)

        // The second device joins by importing the first device's export, with its list of
        // deletions, and only then syncs.
        val id2 = EventoJson.importar(d2, EventoJson.exportar(d1.eventoCompleto(id1)!!, d1.borradosDeEvento(id1)))
        assertTrue(sync(d2, id2) is Resultado.Ok)
        assertEquals(listOf("Pan", "Vino"), conceptos(d2, id2))
        val pan = d2.apuntesDeEvento(id2).first { it.apunte.concepto == "Pan" }
        val nombres = d2.asistentesDeEvento(id2).associate { it.id to it.nombre }
        assertEquals("Ana", nombres[pan.apunte.pagadorId])
        assertEquals(setOf("Ana", "Luis"), pan.repartos.map { nombres[it.asistenteId] }.toSet())

        // Each device makes one change offline: d2 adds Taxi and d1 deletes Vino. After d1 pushes,
        // each later sync is expected to report exactly one change, and both devices end with Pan
        // and Taxi.
        d2.guardarApunte(Apunte(eventoId = id2, concepto = "Taxi", gastadoCents = 500), emptyList())
        d1.borrarApunte(d1.apuntesDeEvento(id1).first { it.apunte.concepto == "Vino" }.apunte)
        assertTrue(sync(d1, id1) is Resultado.Ok)
        assertEquals(1, (sync(d2, id2) as Resultado.Ok).cambios)
        assertEquals(1, (sync(d1, id1) as Resultado.Ok).cambios)
        assertEquals(listOf("Pan", "Taxi"), conceptos(d1, id1))
        assertEquals(listOf("Pan", "Taxi"), conceptos(d2, id2))
        assertTrue(d1.registroDeEvento(id1).any { it.tipo == "sync" })

        // A wrong key must give Rechazado. The right key is restored before the server is stopped,
        // so the final SinRed comes from the unreachable server alone.
        Ajustes.guardar(app, Ajustes.SYNC_KEY, "mala")
        assertTrue(sync(d1, id1) is Resultado.Rechazado)
        Ajustes.guardar(app, Ajustes.SYNC_KEY, "clave")
        // waitFor makes sure the process has exited before the next sync tries to connect.
        servidor.destroy(); servidor.waitFor()
        assertTrue(sync(d1, id1) is Resultado.SinRed)
    }
}
