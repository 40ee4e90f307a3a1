/*
 * Screen for creating or editing an event and its attendee list. The form edits the event held in
 * memory as evento and the people in asistentes, and nothing reaches the database until guardar.
 * guardar writes the event, its attendees and a log line, then reprograms the event's alarms.
 * Without EXTRA_EVENTO_ID the screen starts a new event with the user as first attendee; with it,
 * cargar loads the stored event. Photo and contact picks come back through onActivityResult under
 * the two request codes.
 */
package com.altevo.app.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.altevo.app.R
import com.altevo.app.config.Ajustes
import com.altevo.app.data.AppDatabase
import com.altevo.app.data.Asistente
import com.altevo.app.data.Evento
import com.altevo.app.data.Modo
import com.altevo.app.databinding.ActivityAddEditEventoBinding
import com.altevo.app.databinding.DialogAsistenteBinding
import com.altevo.app.databinding.ItemAsistenteEditBinding
import com.altevo.app.notification.NotificationScheduler
import com.altevo.app.sync.SyncRemoto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.DateFormat
import java.util.Calendar

/**
 * Trimmed text of a TextView, used to read every form field.
 */
fun TextView.texto() = text.toString().trim()

class AddEditEventoActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_EVENTO_ID = "evento_id"
        private const val PEDIR_FOTO = 1
        private const val PEDIR_CONTACTO = 2
    }

    private lateinit var binding: ActivityAddEditEventoBinding
    // lazy, so the database is opened on first use, once the Activity exists as a Context.
    private val dao by lazy { AppDatabase.get(this).dao() }
    // Starts as a new Evento with id 0 and the current time. cargar replaces it, and guardar
    // treats id 0 as a new event.
    private var evento = Evento()
    private val asistentes = mutableListOf<Asistente>()

    override fun onCreate(savedInstanceState: Bundle?) {
        aplicarTema()
        super.onCreate(savedInstanceState)
        binding = ActivityAddEditEventoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // The avatar shows the uppercased first letter of the title; an empty title leaves the
        // avatar empty.
        binding.campoTitulo.doAfterTextChanged { binding.avatarEvento.text = binding.campoTitulo.texto().take(1).uppercase() }
        binding.campoFecha.setOnClickListener {
            // Starts from the event's date. Only year, month and day are changed, so the time of
            // day in fechaMillis is kept.
            val cal = Calendar.getInstance().apply { timeInMillis = evento.fechaMillis }
            DatePickerDialog(this, { _, anio, mes, dia ->
                cal.set(anio, mes, dia)
                evento = evento.copy(fechaMillis = cal.timeInMillis)
                mostrarEvento()
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
        }
        binding.btnFoto.setOnClickListener { startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PEDIR_FOTO) }
        binding.toggleModo.addOnButtonCheckedListener { _, _, _ -> mostrarAyuda() }
        binding.toggleSync.addOnButtonCheckedListener { _, _, _ -> mostrarAyuda() }
        binding.btnProbarSync.setOnClickListener {
            lifecycleScope.launch {
                // Tests the URL and key typed into the form when the custom server is chosen, and
                // the ones in Ajustes otherwise. The result is only shown in a toast, not stored.
                val otro = binding.toggleSync.checkedButtonId == R.id.btnSyncOtro
                val ok = if (otro) SyncRemoto.probar(binding.campoSyncUrl.texto(), binding.campoSyncKey.texto())
                else SyncRemoto.probar(Ajustes.syncUrl(this@AddEditEventoActivity), Ajustes.syncKey(this@AddEditEventoActivity))
                val texto = if (ok) R.string.form_sync_responde else R.string.form_sync_no_responde
                Toast.makeText(this@AddEditEventoActivity, texto, Toast.LENGTH_SHORT).show()
            }
        }
        binding.btnManual.setOnClickListener { dialogoAsistente() }
        binding.btnContactos.setOnClickListener { startActivityForResult(Intent(Intent.ACTION_PICK, Phone.CONTENT_URI), PEDIR_CONTACTO) }
        binding.btnGuardar.setOnClickListener { guardar() }

        val id = intent.getLongExtra(EXTRA_EVENTO_ID, 0L)
        // A new event starts with the user as its first attendee, named from the settings or from
        // a fallback string. guardar later stores that attendee as miAsistenteId.
        if (id == 0L) asistentes.add(Asistente(nombre = Ajustes.nombreUsuario(this).ifBlank { getString(R.string.form_yo) }))
        mostrarEvento()
        // Location suggestions and loading need the database, so they run in a coroutine; until
        // cargar finishes, the form shows the defaults.
        lifecycleScope.launch {
            binding.campoUbicacion.setAdapter(ArrayAdapter(this@AddEditEventoActivity, android.R.layout.simple_list_item_1, dao.ubicaciones()))
            if (id != 0L) cargar(id)
        }
    }

    private suspend fun cargar(id: Long) {
        // An id with no stored event closes the screen.
        val e = dao.evento(id) ?: return finish()
        evento = e
        // Appended to the list, which is still empty here, because the initial attendee is only
        // added for new events.
        asistentes.addAll(dao.asistentesDeEvento(id))
        binding.campoTitulo.setText(e.titulo)
        binding.campoDescripcion.setText(e.descripcion)
        binding.campoUbicacion.setText(e.ubicacion, false)
        binding.toggleModo.check(if (e.modo == Modo.RESTRINGIDO) R.id.btnRestringido else R.id.btnColaborativo)
        // Local when the event is not syncable, the default server when there is no own URL,
        // otherwise the custom server.
        binding.toggleSync.check(
            if (!e.sincronizable) R.id.btnSyncLocal else if (e.syncUrl == null) R.id.btnSyncDefecto else R.id.btnSyncOtro
        )
        binding.campoSyncUrl.setText(e.syncUrl)
        binding.campoSyncKey.setText(e.syncKey)
        // An imported RESTRINGIDO event can be viewed, but its save button stays disabled.
        binding.btnGuardar.isEnabled = !e.soloLectura
        mostrarEvento()
    }

    // Refreshes everything drawn from evento and asistentes; called after changes to either.
    private fun mostrarEvento() {
        binding.campoFecha.setText(DateFormat.getDateInstance().format(evento.fechaMillis))
        mostrarFoto()
        mostrarAyuda()
        mostrarAsistentes()
    }

    private fun mostrarFoto() {
        val ruta = evento.fotoPath
        // With a photo, the preview takes the place of the letter avatar.
        binding.fotoPreview.isVisible = ruta != null
        binding.avatarEvento.isVisible = ruta == null
        binding.fotoPreview.setImageURI(ruta?.let { Uri.parse(it) })
    }

    private fun mostrarAyuda() {
        binding.textoModo.setText(
            if (binding.toggleModo.checkedButtonId == R.id.btnRestringido) R.string.form_modo_restringido_ayuda
            else R.string.form_modo_colaborativo_ayuda
        )
        val elegido = binding.toggleSync.checkedButtonId
        // Only the custom-server choice shows the URL and key fields.
        binding.panelSyncOtro.isVisible = elegido == R.id.btnSyncOtro
        binding.textoSync.setText(
            when (elegido) {
                R.id.btnSyncDefecto -> R.string.form_sync_defecto_ayuda
                R.id.btnSyncOtro -> R.string.form_sync_otro_ayuda
                else -> R.string.form_sync_local_ayuda
            }
        )
    }

    private fun mostrarAsistentes() {
        // Rebuilds every row on each change, and each remove button captures its own attendee.
        binding.listaAsistentes.removeAllViews()
        for (a in asistentes) {
            val fila = ItemAsistenteEditBinding.inflate(layoutInflater, binding.listaAsistentes, true)
            fila.avatar.text = a.nombre.take(1).uppercase()
            fila.nombre.text = a.nombre
            fila.detalle.text = listOf(a.email, a.telefono).filter { it.isNotBlank() }.joinToString(" · ")
            fila.btnQuitar.setOnClickListener {
                asistentes.remove(a)
                mostrarAsistentes()
            }
        }
    }

    private fun dialogoAsistente() {
        val d = DialogAsistenteBinding.inflate(layoutInflater)
        val dialogo = AlertDialog.Builder(this)
            .setTitle(R.string.form_nuevo_asistente)
            .setView(d.root)
            .setPositiveButton(R.string.form_anadir, null)
            .show()
        // Own click listener so the dialog stays open while the name is missing.
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // A name that is empty after trimming shows an error and keeps the dialog open; email
            // and phone may be left empty.
            if (d.campoNombre.texto().isEmpty()) {
                d.campoNombre.error = getString(R.string.form_error_nombre)
                return@setOnClickListener
            }
            // New attendees have id 0 and are inserted only when the event is saved.
            asistentes.add(Asistente(nombre = d.campoNombre.texto(), email = d.campoEmail.texto(), telefono = d.campoTelefono.texto()))
            mostrarAsistentes()
            dialogo.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Cancelled picks, or results without a uri, are ignored.
        if (resultCode != RESULT_OK || uri == null) return
        if (requestCode == PEDIR_FOTO) lifecycleScope.launch {
            // Copies the picked image, on the IO dispatcher, into a new file under filesDir/fotos.
            // The event then stores that file's path rather than the picker's uri.
            val f = withContext(Dispatchers.IO) {
                File.createTempFile("foto", ".jpg", File(filesDir, "fotos").apply { mkdirs() }).apply {
                    contentResolver.openInputStream(uri)?.use { entrada -> outputStream().use { entrada.copyTo(it) } }
                }
            }
            // Held only in memory until guardar writes the event.
            evento = evento.copy(fotoPath = f.path)
            mostrarFoto()
        } else contentResolver.query(uri, arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER), null, null, null)?.use { c ->
            if (c.moveToFirst()) {
                asistentes.add(Asistente(nombre = c.getString(0).orEmpty(), telefono = c.getString(1)))
                mostrarAsistentes()
            }
        }
    }

    private fun guardar() {
        val titulo = binding.campoTitulo.texto()
        if (titulo.isEmpty()) {
            binding.campoTitulo.error = getString(R.string.form_error_titulo)
            return
        }
        // An id of 0 means the event has never been inserted.
        val nuevo = evento.id == 0L
        // Any choice other than local makes the event syncable. URL and key are kept only for the
        // custom server; null for the default server makes SyncRemoto use Ajustes.
        val otro = binding.toggleSync.checkedButtonId == R.id.btnSyncOtro
        var e = evento.copy(
            titulo = titulo,
            descripcion = binding.campoDescripcion.texto(),
            ubicacion = binding.campoUbicacion.texto(),
            modo = if (binding.toggleModo.checkedButtonId == R.id.btnRestringido) Modo.RESTRINGIDO else Modo.COLABORATIVO,
            sincronizable = binding.toggleSync.checkedButtonId != R.id.btnSyncLocal,
            syncUrl = if (otro) binding.campoSyncUrl.texto() else null,
            syncKey = if (otro) binding.campoSyncKey.texto() else null,
            actualizadoMillis = System.currentTimeMillis()
        )
        // Disabled before the coroutine starts, so a second tap cannot begin another save.
        binding.btnGuardar.isEnabled = false
        lifecycleScope.launch {
            // Stored attendees that were removed in the form are deleted first. For a new event
            // e.id is 0, so nothing is found.
            dao.asistentesDeEvento(e.id).filter { g -> asistentes.none { it.id == g.id } }.forEach { dao.eliminarAsistente(it) }
            // Inserted first to obtain the id that new attendees need as eventoId.
            if (nuevo) e = e.copy(id = dao.insertarEvento(e))
            // Attendees that are already stored keep their id and are not rewritten. New ones are
            // inserted and return their generated id, and ids keeps the order of the list.
            val ids = asistentes.map { if (it.id == 0L) dao.insertarAsistente(it.copy(eventoId = e.id)) else it.id }
            // The first attendee of a new event becomes miAsistenteId; an empty list leaves it
            // null.
            if (nuevo) e = e.copy(miAsistenteId = ids.firstOrNull())
            // Runs for new events too, so the inserted row receives miAsistenteId.
            dao.actualizarEvento(e)
            val texto = if (nuevo) R.string.form_registro_creado else R.string.form_registro_editado
            dao.registrar(e.id, "evento", getString(texto, titulo))
            // The negation of EventoCompleto.saldado, read after all the writes above, is passed
            // as pagosPendientes.
            NotificationScheduler.reprogramar(this@AddEditEventoActivity, e, !dao.eventoCompleto(e.id)!!.saldado)
            finish()
        }
    }
}
