/*
 * Tests the settings screen: values typed in or toggled must show again in a new instance. The
 * auto-sync switch must schedule and cancel the unique work "sync_periodica", and exporting
 * everything must share one file holding every event. Preferences go through Ajustes, and the
 * database is reset by Pruebas.reiniciar before each test.
 */
package com.altevo.app.ui

import com.altevo.app.Pruebas
import com.altevo.app.Pruebas.esperar
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.work.WorkManager
import com.altevo.app.R
import com.altevo.app.config.Ajustes
import com.altevo.app.data.AppDatabase
import com.altevo.app.data.Evento
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before fun reset() {
        Pruebas.reiniciar()
    }

    private fun abrir() = Robolectric.buildActivity(SettingsActivity::class.java).setup()
    /**
     * Shorthand for requireViewById with the view type given at the call site.
     */
    private fun <T : View> SettingsActivity.v(id: Int) = requireViewById<T>(id)

    @Test fun losValoresSeGuardanYSeMuestranAlVolver() {
        // PRIMARIO is stored directly as 2 before the screen opens, and is later expected as the
        // third chip of grupoPrimario, index 2, being checked.
        Ajustes.guardar(app, Ajustes.PRIMARIO, 2)
        val c = abrir()
        with(c.get()) {
            v<EditText>(R.id.campoNombreUsuario).setText("Ana")
            v<EditText>(R.id.campoSyncUrl).setText("http://127.0.0.1:8080")
            v<EditText>(R.id.campoPlantilla).setText("Paga {importe}")
            // Each switch is clicked once. After reopening, sync, cierre and detector are expected
            // on and pagos off.
            listOf(R.id.switchSync, R.id.switchCierre, R.id.switchDetector, R.id.switchPagos).forEach { v<View>(it).performClick() }
            assertEquals(View.VISIBLE, v<View>(R.id.panelSync).visibility)
        }
        // Takes the first instance through pause, stop and destroy before a fresh instance reads
        // the stored values.
        c.pause().stop().destroy()
        with(abrir().get()) {
            assertEquals("Ana", v<EditText>(R.id.campoNombreUsuario).text.toString())
            assertEquals("http://127.0.0.1:8080", v<EditText>(R.id.campoSyncUrl).text.toString())
            assertEquals("Paga {importe}", v<EditText>(R.id.campoPlantilla).text.toString())
            assertEquals(View.VISIBLE, v<View>(R.id.panelSync).visibility)
            assertTrue(v<CompoundButton>(R.id.switchCierre).isChecked && v<CompoundButton>(R.id.switchDetector).isChecked)
            assertEquals(false, v<CompoundButton>(R.id.switchPagos).isChecked)
            assertTrue((v<ChipGroup>(R.id.grupoPrimario).getChildAt(2) as Chip).isChecked)
        }
    }

    @Test fun autoSyncProgramaYCancelaElTrabajo() {
        val a = abrir().get()
        // The lambda queries WorkManager again on each call, blocking on the returned future, so
        // esperar sees the current state of the work.
        val trabajos = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync_periodica").get() }
        // Sync is turned on before auto-sync. Some work in an unfinished state must then exist,
        // and after the second toggle none may remain unfinished.
        a.v<View>(R.id.switchSync).performClick()
        a.v<View>(R.id.switchAutoSync).performClick()
        esperar { trabajos().any { !it.state.isFinished } }
        a.v<View>(R.id.switchAutoSync).performClick()
        esperar { trabajos().none { !it.state.isFinished } }
    }

    @Test fun exportarTodoComparteUnArchivoConLosEventos() {
        runBlocking {
            val dao = AppDatabase.get(app).dao()
            dao.insertarEvento(Evento(titulo = "Cena de verano"))
            dao.insertarEvento(Evento(titulo = "Viaje a Roma"))
        }
        val a = abrir().get()
        a.v<View>(R.id.btnExportarTodo).performClick()
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity on the next
        // line still gets it.
        esperar { shadowOf(a).peekNextStartedActivity() != null }
        val selector = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, selector.action)
        val envio = selector.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, envio.action)
        val uri = envio.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // openInputStream needs --add-opens java.io under Java 17: ask the FileProvider for the name instead.
        val nombre = app.contentResolver.query(uri, null, null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
        // The name from the provider finds the shared file under cacheDir/compartir, which must
        // contain both titles.
        val texto = File(app.cacheDir, "compartir/$nombre").readText()
        assertTrue(texto, texto.contains("Cena de verano") && texto.contains("Viaje a Roma"))
    }
}
