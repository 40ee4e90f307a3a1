/*
 * Tests the event detail screen against the shared database, reset before each test. crear inserts
 * an event with Ana and Luis and some apuntes with set dates. abrir starts the activity and waits
 * for its datos to load before returning the binding. The tests cover the order of apuntes and the
 * choice of identity, the photo header, and sharing as a QR code or as a file. They also cover
 * adding and removing attachments and deleting the whole event.
 */
package com.altevo.app.ui

import com.altevo.app.Pruebas
import com.altevo.app.Pruebas.esperar
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.altevo.app.R
import com.altevo.app.data.*
import com.altevo.app.databinding.ActivityEventoDetalleBinding
import com.altevo.app.databinding.ItemAdjuntoBinding
import com.altevo.app.databinding.ItemApunteBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class EventoDetalleActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.get(app).dao()

    @Before fun reset() {
        Pruebas.reiniciar()
    }

    private fun crear(conceptos: List<String>): Long = runBlocking {
        val id = dao.insertarEvento(Evento(titulo = "Cena"))
        dao.insertarAsistente(Asistente(eventoId = id, nombre = "Ana"))
        dao.insertarAsistente(Asistente(eventoId = id, nombre = "Luis"))
        // fechaMillis cycles through 2, 3 and 1 seconds, plus the index so no two are equal. For
        // "a", "b", "c" that gives 2000, 3001 and 1002, so newest first reads b, a, c.
        conceptos.forEachIndexed { i, c -> dao.insertarApunte(Apunte(eventoId = id, concepto = c, fechaMillis = listOf(2L, 3L, 1L)[i % 3] * 1000 + i)) }
        id
    }

    private fun abrir(id: Long): Pair<EventoDetalleActivity, ActivityEventoDetalleBinding> {
        val a = Robolectric.buildActivity(EventoDetalleActivity::class.java,
            Intent(app, EventoDetalleActivity::class.java).putExtra(EventoDetalleActivity.EXTRA_EVENTO_ID, id)).setup().get()
        // datos turns non-null once the event has loaded; until then the lists may still be empty.
        esperar { a.datos != null }
        return a to ActivityEventoDetalleBinding.bind(a.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    @Test fun apuntesRecientesPrimeroYElegirIdentidad() {
        val id = crear(listOf("a", "b", "c")) // fechas 2000, 3001, 1002
        val (_, b) = abrir(id)
        val conceptos = (0 until b.listaApuntes.childCount).map { ItemApunteBinding.bind(b.listaApuntes.getChildAt(it)).concepto.text.toString() }
        assertEquals(listOf("b", "a", "c"), conceptos)
        assertFalse(b.foto.isVisible)
        // Tapping the second attendee row, Luis, must make him the event's own attendee in the
        // database.
        b.listaAsistentes.getChildAt(1).performClick()
        esperar { runBlocking { dao.eventoCompleto(id)!!.miAsistente()?.nombre } == "Luis" }
        // A 4x4 PNG written to a temp file serves as the event photo. A new activity is opened
        // afterwards so it loads the updated fotoPath.
        val foto = File.createTempFile("foto", ".png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        runBlocking { dao.actualizarEvento(dao.evento(id)!!.copy(fotoPath = foto.path)) }
        val conFoto = abrir(id).second.foto
        assertTrue(conFoto.isVisible)
        assertNotNull(conFoto.drawable)
    }

    @Test fun qrEnDialogoOArchivoSiEsGrande() {
        abrir(crear(listOf("cafe"))).second.btnCompartir.performClick()
        esperar { ShadowDialog.getLatestDialog()?.isShowing == true }
        val qr = ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.imagenQr)!!
        assertNotNull((qr.drawable as BitmapDrawable).bitmap)

        // Forty concepts of two UUIDs each make the export large enough that sharing sends a file
        // through a chooser instead of showing a QR dialog.
        val (a, b) = abrir(crear(List(40) { UUID.randomUUID().toString() + UUID.randomUUID() }))
        b.btnCompartir.performClick()
        var chooser: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept
        // across polls.
        esperar { chooser = chooser ?: shadowOf(a).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val uri = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        // The content URI's last segment names the shared file under cacheDir/compartir, and that
        // file must contain the event's uuid.
        val json = File(File(a.cacheDir, "compartir"), uri.lastPathSegment!!).readText()
        assertTrue(json.contains(a.datos!!.evento.uuid))
    }

    @Test fun adjuntoYEliminarEvento() {
        val id = crear(emptyList())
        val (a, b) = abrir(id)
        val tmp = File.createTempFile("factura", ".txt").apply { writeText("hola") }
        fun adjuntar() {
            b.btnAnadirAdjunto.performClick()
            // Answers the picker the activity started with RESULT_OK and the temp file's URI, as
            // if the user had chosen it.
            shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(tmp)))
            esperar { b.listaAdjuntos.childCount == 1 }
        }
        adjuntar()
        val fila = ItemAdjuntoBinding.bind(b.listaAdjuntos.getChildAt(0))
        assertEquals(tmp.name, fila.nombre.text.toString())
        fila.btnQuitar.performClick()
        // The row count is checked right after the click without waiting, so the attachment row
        // must disappear at once.
        assertEquals(0, b.listaAdjuntos.childCount)

        adjuntar()
        val uuid = a.datos!!.evento.uuid
        // Deleting the event must remove its database row and its folder adjuntos/<uuid>, which
        // still holds the second attachment at that point.
        shadowOf(a).clickMenuItem(R.id.menu_eliminar)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        esperar { a.isFinishing }
        assertNull(runBlocking { dao.evento(id) })
        assertFalse(File(a.filesDir, "adjuntos/$uuid").exists())
    }
}
