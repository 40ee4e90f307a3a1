/*
 * Shows one event: its details, totals, attendees, entries and attached files, with actions to
 * close or reopen it, export it, sync it, share it as a QR and delete it. cargar reads the full
 * event from the DAO on every resume, stores it in datos and rebuilds every list from scratch. The
 * other screens it opens get the event id through pantalla and change the data themselves, so
 * returning here repaints their changes. datos and eventoId are public because extension functions
 * in other files (eliminarEvento, generarQrEvento and the QR dialog) read them.
 */
package com.altevo.app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.text.format.Formatter
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.altevo.app.R
import com.altevo.app.config.Ajustes
import com.altevo.app.data.AppDatabase
import com.altevo.app.data.Dinero
import com.altevo.app.data.EventoCompleto
import com.altevo.app.databinding.ActivityEventoDetalleBinding
import com.altevo.app.databinding.DialogQrBinding
import com.altevo.app.databinding.ItemAdjuntoBinding
import com.altevo.app.databinding.ItemApunteBinding
import com.altevo.app.databinding.ItemAsistenteMiniBinding
import com.altevo.app.notification.NotificationScheduler
import com.altevo.app.sync.SyncRemoto
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DateFormat

class EventoDetalleActivity : AppCompatActivity() {
    companion object { const val EXTRA_EVENTO_ID = "evento_id" }

    /**
     * Taken from the intent in onCreate; also read by eliminarEvento, which deletes the row with
     * this id.
     */
    var eventoId = 0L
    /**
     * null until the first cargar finishes, so each action that needs the event returns early or
     * is skipped before then.
     */
    var datos: EventoCompleto? = null
    private lateinit var binding: ActivityEventoDetalleBinding
    private val dao by lazy { AppDatabase.get(this).dao() }

    override fun onCreate(savedInstanceState: Bundle?) {
        aplicarTema()
        super.onCreate(savedInstanceState)
        binding = ActivityEventoDetalleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        eventoId = intent.getLongExtra(EXTRA_EVENTO_ID, 0L)
        binding.btnCandado.setOnClickListener { lifecycleScope.launch { alternarCierre() } }
        binding.btnCalendario.setOnClickListener { abrirCalendario() }
        binding.btnInforme.setOnClickListener { startActivity(pantalla(InformeActivity::class.java)) }
        // Does nothing until the event has loaded.
        binding.btnCompartir.setOnClickListener { datos?.let { lifecycleScope.launch { mostrarQr(it) } } }
        binding.fabApunte.setOnClickListener { startActivity(pantalla(ApunteActivity::class.java)) }
        binding.btnAnadirAdjunto.setOnClickListener {
            // The picked document's uri comes back in onActivityResult, which copies it into the
            // event's attachments.
            startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made in the entry, edit or report screens show up on
        // return.
        lifecycleScope.launch { cargar() }
    }

    /**
     * ApunteActivity and InformeActivity use the same "evento_id" key for their extras, so this
     * one extra serves every child screen.
     */
    private fun pantalla(clase: Class<*>) = Intent(this, clase).putExtra(EXTRA_EVENTO_ID, eventoId)

    private fun fecha(millis: Long) = DateFormat.getDateInstance().format(millis)

    suspend fun cargar() {
        // A missing event, for example one deleted elsewhere, closes the screen.
        val c = dao.eventoCompleto(eventoId) ?: return finish()
        datos = c
        val e = c.evento
        binding.titulo.text = e.titulo
        binding.descripcion.text = e.descripcion
        // Blank parts are dropped, so when there is no location only the date shows, with no
        // separator.
        binding.fechaLugar.text = listOf(fecha(e.fechaMillis), e.ubicacion).filter { it.isNotBlank() }.joinToString(" · ")
        binding.foto.setImageURI(e.fotoPath?.let(Uri::parse))
        binding.foto.isVisible = e.fotoPath != null
        binding.estado.setText(
            when {
                // Settled takes precedence over closed, so a closed event that is settled shows as
                // settled.
                c.saldado -> R.string.detalle_estado_saldado
                e.cerrado -> R.string.detalle_estado_cerrado
                else -> R.string.detalle_estado_abierto
            }
        )
        binding.totales.text = getString(
            R.string.detalle_totales,
            Dinero.formatear(c.totalGastadoCents),
            Dinero.formatear(c.apuntes.sumOf { it.apunte.presupuestadoCents })
        )
        // A value of 0 means the event has never synced and shows the "never" text.
        val sync = Ajustes.ultimaSync(this, e.uuid)
        binding.ultimaSync.isVisible = e.sincronizable
        binding.ultimaSync.text = getString(
            R.string.detalle_ultima_sync,
            if (sync == 0L) getString(R.string.detalle_nunca)
            else DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(sync)
        )
        binding.btnCandado.setText(if (e.cerrado) R.string.detalle_reabrir else R.string.detalle_cerrar)
        // New entries can only be added to events that are neither read-only nor closed.
        binding.fabApunte.isVisible = !e.soloLectura && !e.cerrado

        // Each list is cleared first, because cargar runs on every resume and the rows would
        // otherwise pile up.
        binding.listaAsistentes.removeAllViews()
        c.asistentes.forEachIndexed { i, a ->
            val fila = ItemAsistenteMiniBinding.inflate(layoutInflater, binding.listaAsistentes, true)
            fila.avatar.text = a.nombre.take(1).uppercase()
            fila.nombre.text = if (a == c.miAsistente()) getString(R.string.detalle_yo, a.nombre) else a.nombre
            fila.check.isVisible = a.liquidado
            // The tap passes the loaded data and the row's index, which matches the attendee's
            // position in c.asistentes.
            fila.root.setOnClickListener { lifecycleScope.launch { actualizarIdentidad(c, i) } }
        }

        binding.listaApuntes.removeAllViews()
        binding.sinApuntes.isVisible = c.apuntes.isEmpty()
        val iconos = resources.obtainTypedArray(R.array.categorias_iconos)
        for (a in c.apuntes.sortedWith(FechaDescendente()).map { it.apunte }) {
            val fila = ItemApunteBinding.inflate(layoutInflater, binding.listaApuntes, true)
            // The category index selects the icon from the typed array, which is recycled once the
            // list is built.
            fila.icono.setImageResource(iconos.getResourceId(a.categoria, 0))
            fila.concepto.text = a.concepto
            fila.pagador.text = c.asistentes.firstOrNull { it.id == a.pagadorId }?.nombre
            fila.importes.text = "${Dinero.formatear(a.gastadoCents)} / ${Dinero.formatear(a.presupuestadoCents)}"
            fila.estado.text = fecha(a.fechaMillis)
            fila.indicadorRecibo.isVisible = a.fotoReciboPath != null
            // Rows of read-only events are not clickable, so their entries cannot be opened for
            // editing.
            if (!e.soloLectura) fila.root.setOnClickListener {
                startActivity(pantalla(ApunteActivity::class.java).putExtra(ApunteActivity.EXTRA_APUNTE_ID, a.id))
            }
        }
        iconos.recycle()

        pintarAdjuntos(e.uuid)
        invalidateOptionsMenu()
    }

    private fun pintarAdjuntos(uuid: String) {
        // Files are listed from the event's attachment folder, sorted by name; an empty or missing
        // folder shows the empty notice.
        val archivos = AdjuntoUtil.listar(this, uuid)
        binding.listaAdjuntos.removeAllViews()
        binding.sinAdjuntos.isVisible = archivos.isEmpty()
        for (archivo in archivos) {
            val fila = ItemAdjuntoBinding.inflate(layoutInflater, binding.listaAdjuntos, true)
            fila.nombre.text = archivo.name
            fila.detalle.text = Formatter.formatShortFileSize(this, archivo.length())
            fila.btnQuitar.setOnClickListener {
                // The file is deleted on disk and the list repainted; no database row is touched.
                archivo.delete()
                pintarAdjuntos(uuid)
            }
            fila.root.setOnClickListener {
                val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", archivo)
                // The MIME type comes from the content resolver for the FileProvider uri, and the
                // read grant lets the chosen viewer open a file in private storage.
                val ver = Intent(Intent.ACTION_VIEW).setDataAndType(uri, contentResolver.getType(uri)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(ver, null))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick has no data uri, and without loaded data there is no uuid to file the
        // copy under, so both cases return.
        val uri = data?.data ?: return
        val c = datos ?: return
        lifecycleScope.launch {
            // The copy runs on the IO dispatcher; the list is repainted back on the main thread
            // once it is done.
            withContext(Dispatchers.IO) { copiarAdjunto(uri, c) }
            pintarAdjuntos(c.evento.uuid)
        }
    }

    private suspend fun alternarCierre() {
        val c = datos ?: return
        // The flag is flipped and the update time stamped before saving, so the log text and
        // notifications below follow the new state.
        val evento = c.evento.copy(cerrado = !c.evento.cerrado, actualizadoMillis = System.currentTimeMillis())
        dao.actualizarEvento(evento)
        dao.registrar(eventoId, "cierre", getString(if (evento.cerrado) R.string.detalle_registro_cerrado else R.string.detalle_registro_reabierto))
        // Pending payments are judged on a copy that carries the updated event, not on the stale
        // loaded data.
        NotificationScheduler.reprogramar(this, evento, pagosPendientes = !c.copy(evento = evento).saldado)
        cargar()
    }

    private fun abrirCalendario() {
        val e = datos?.evento ?: return
        val calendario = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, e.titulo)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, e.ubicacion)
            .putExtra(CalendarContract.Events.DESCRIPTION, e.descripcion)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, e.fechaMillis)
            .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
        // A chooser says so when no app takes the intent, instead of throwing.
        startActivity(Intent.createChooser(calendario, null))
    }

    suspend fun mostrarDialogoQr(carga: String) {
        val b = DialogQrBinding.inflate(layoutInflater)
        // The QR bitmap is built on the Default dispatcher so the drawing stays off the main
        // thread; the dialog appears once it is ready.
        b.imagenQr.setImageBitmap(withContext(Dispatchers.Default) { generarQrEvento(carga) })
        // Syncable events get the invitation help text, and all others get the plain event text.
        b.ayudaQr.setText(if (datos?.evento?.sincronizable == true) R.string.detalle_qr_invitacion else R.string.detalle_qr_evento)
        MaterialAlertDialogBuilder(this).setTitle(R.string.detalle_qr_titulo).setView(b.root).setPositiveButton(android.R.string.ok, null).show()
    }

    suspend fun compartirArchivo() {
        val c = datos ?: return
        // The file is built on the IO dispatcher from the loaded data plus the event's deleted
        // records and its log.
        val uri = withContext(Dispatchers.IO) { compartirArchivoUri(c, dao.borradosDeEvento(eventoId), dao.registroDeEvento(eventoId)) }
        val enviar = Intent(Intent.ACTION_SEND).setType("application/json").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(enviar, getString(R.string.detalle_compartir_archivo)))
    }

    private suspend fun sincronizarAhora() {
        // The toast shows the sync outcome, then the screen reloads to pick up any merged changes
        // and the new sync time.
        Toast.makeText(this, mensajeSync(SyncRemoto.sincronizar(this, dao, eventoId)), Toast.LENGTH_SHORT).show()
        cargar()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_detalle, menu)
        // The sync item shows only for syncable events; cargar invalidates the menu after each
        // load so this check sees current data.
        menu.findItem(R.id.menu_sincronizar).isVisible = datos?.evento?.sincronizable == true
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_editar -> startActivity(pantalla(AddEditEventoActivity::class.java))
            R.id.menu_compartir_archivo -> lifecycleScope.launch { compartirArchivo() }
            R.id.menu_registro -> startActivity(pantalla(RegistroActivity::class.java))
            R.id.menu_sincronizar -> lifecycleScope.launch { sincronizarAhora() }
            // Deletion runs only after the user confirms in the dialog.
            R.id.menu_eliminar -> MaterialAlertDialogBuilder(this)
                .setTitle(R.string.detalle_eliminar_titulo)
                .setMessage(R.string.detalle_eliminar_mensaje)
                .setPositiveButton(R.string.detalle_eliminar) { _, _ -> lifecycleScope.launch { eliminarEvento() } }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}

/** Texto del resultado de una sync, para la lista y el detalle. */
fun Context.mensajeSync(r: SyncRemoto.Resultado): String = when (r) {
    is SyncRemoto.Resultado.Ok -> getString(R.string.detalle_sync_hecha)
    // SinRed is matched as a single object, while Ok and Rechazado are type checks; the rejection
    // code goes into the message.
    SyncRemoto.Resultado.SinRed -> getString(R.string.detalle_sync_sin_red)
    is SyncRemoto.Resultado.Rechazado -> getString(R.string.detalle_sync_rechazada, r.codigo)
}
