package com.altevo.app.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.ArrayAdapter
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
import java.util.Date
import java.util.UUID

/** Formulario para crear un evento nuevo o editar uno existente (EXTRA_EVENTO_ID). */
class AddEditEventoActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_EVENTO_ID = "evento_id"
        const val EXTRA_APUNTE_ID = "apunte_id"
        private const val PEDIR_FOTO = 1
        private const val PEDIR_CONTACTO = 2
    }

    private lateinit var binding: ActivityAddEditEventoBinding
    private val dao by lazy { AppDatabase.get(this).dao() }

    /** El evento que se edita; nulo si es nuevo. */
    private var evento: Evento? = null
    private var fechaMillis = System.currentTimeMillis()
    private var fotoPath: String? = null
    private val asistentes = mutableListOf<Asistente>()
    private var asistentesGuardados = listOf<Asistente>()

    override fun onCreate(savedInstanceState: Bundle?) {
        aplicarTema()
        super.onCreate(savedInstanceState)
        binding = ActivityAddEditEventoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.campoTitulo.doAfterTextChanged { mostrarFoto() }
        binding.campoFecha.setOnClickListener { elegirFecha() }
        binding.btnFoto.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PEDIR_FOTO)
        }
        binding.toggleModo.addOnButtonCheckedListener { _, _, _ -> mostrarModo() }
        binding.toggleSync.addOnButtonCheckedListener { _, _, _ -> mostrarSync() }
        binding.btnProbarSync.setOnClickListener { probarSync() }
        binding.btnManual.setOnClickListener { dialogoAsistente() }
        binding.btnContactos.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PEDIR_CONTACTO)
        }
        binding.btnGuardar.setOnClickListener { guardar() }

        val id = intent.getLongExtra(EXTRA_EVENTO_ID, 0L)
        if (id == 0L) {
            asistentes.add(Asistente(nombre = Ajustes.nombreUsuario(this).ifBlank { getString(R.string.form_yo) }))
        } else {
            binding.btnGuardar.isEnabled = false // hasta que se cargue
        }
        mostrarFecha()
        mostrarFoto()
        mostrarModo()
        mostrarSync()
        mostrarAsistentes()

        lifecycleScope.launch {
            binding.campoUbicacion.setAdapter(
                ArrayAdapter(this@AddEditEventoActivity, android.R.layout.simple_dropdown_item_1line, dao.ubicaciones())
            )
            if (id != 0L) cargar(id)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private suspend fun cargar(id: Long) {
        val e = dao.evento(id) ?: return finish()
        evento = e
        asistentesGuardados = dao.asistentesDeEvento(id)
        asistentes.clear()
        asistentes.addAll(asistentesGuardados)
        fechaMillis = e.fechaMillis
        fotoPath = e.fotoPath
        binding.campoTitulo.setText(e.titulo)
        binding.campoDescripcion.setText(e.descripcion)
        binding.campoUbicacion.setText(e.ubicacion, false)
        binding.toggleModo.check(if (e.modo == Modo.RESTRINGIDO) R.id.btnRestringido else R.id.btnColaborativo)
        binding.toggleSync.check(
            when {
                !e.sincronizable -> R.id.btnSyncLocal
                e.syncUrl == null -> R.id.btnSyncDefecto
                else -> R.id.btnSyncOtro
            }
        )
        binding.campoSyncUrl.setText(e.syncUrl)
        binding.campoSyncKey.setText(e.syncKey)
        binding.btnGuardar.isEnabled = !e.soloLectura
        mostrarFecha()
        mostrarFoto()
        mostrarAsistentes()
    }

    private fun elegirFecha() {
        val cal = Calendar.getInstance().apply { timeInMillis = fechaMillis }
        DatePickerDialog(this, { _, anio, mes, dia ->
            cal.set(anio, mes, dia)
            fechaMillis = cal.timeInMillis
            mostrarFecha()
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun mostrarFecha() {
        binding.campoFecha.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(fechaMillis)))
    }

    /** Foto si la hay; si no, la inicial del titulo. */
    private fun mostrarFoto() {
        val ruta = fotoPath
        binding.fotoPreview.isVisible = ruta != null
        binding.avatarEvento.isVisible = ruta == null
        if (ruta != null) binding.fotoPreview.setImageURI(Uri.fromFile(File(ruta)))
        binding.avatarEvento.text = binding.campoTitulo.text.toString().trim().take(1).uppercase()
    }

    private fun mostrarModo() {
        binding.textoModo.setText(
            if (binding.toggleModo.checkedButtonId == R.id.btnRestringido) R.string.form_modo_restringido_ayuda
            else R.string.form_modo_colaborativo_ayuda
        )
    }

    private fun mostrarSync() {
        val elegido = binding.toggleSync.checkedButtonId
        binding.panelSyncOtro.isVisible = elegido == R.id.btnSyncOtro
        binding.textoSync.setText(
            when (elegido) {
                R.id.btnSyncDefecto -> R.string.form_sync_defecto_ayuda
                R.id.btnSyncOtro -> R.string.form_sync_otro_ayuda
                else -> R.string.form_sync_local_ayuda
            }
        )
    }

    private fun probarSync() {
        val otro = binding.toggleSync.checkedButtonId == R.id.btnSyncOtro
        val url = if (otro) binding.campoSyncUrl.text.toString().trim() else Ajustes.syncUrl(this)
        val key = if (otro) binding.campoSyncKey.text.toString().trim() else Ajustes.syncKey(this)
        lifecycleScope.launch {
            val ok = withContext(Dispatchers.IO) { SyncRemoto.probar(url, key) }
            Toast.makeText(
                this@AddEditEventoActivity,
                if (ok) R.string.form_sync_responde else R.string.form_sync_no_responde,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun mostrarAsistentes() {
        binding.listaAsistentes.removeAllViews()
        for (a in asistentes) {
            val fila = ItemAsistenteEditBinding.inflate(layoutInflater, binding.listaAsistentes, false)
            fila.avatar.text = a.nombre.split(" ").filter { it.isNotBlank() }.take(2)
                .joinToString("") { it.take(1) }.uppercase()
            fila.nombre.text = a.nombre
            fila.detalle.text = listOf(a.email, a.telefono).filter { it.isNotBlank() }.joinToString(" · ")
            fila.detalle.visibility = if (fila.detalle.text.isEmpty()) View.GONE else View.VISIBLE
            fila.btnQuitar.setOnClickListener {
                asistentes.remove(a)
                mostrarAsistentes()
            }
            binding.listaAsistentes.addView(fila.root)
        }
    }

    private fun dialogoAsistente() {
        val d = DialogAsistenteBinding.inflate(layoutInflater)
        val dialogo = AlertDialog.Builder(this)
            .setTitle(R.string.form_nuevo_asistente)
            .setView(d.root)
            .setPositiveButton(R.string.form_anadir, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        // El boton positivo se sustituye para que el dialogo siga abierto si falta el nombre.
        dialogo.setOnShowListener {
            dialogo.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val nombre = d.campoNombre.text.toString().trim()
                if (nombre.isEmpty()) {
                    d.campoNombre.error = getString(R.string.form_error_nombre)
                    return@setOnClickListener
                }
                asistentes.add(
                    Asistente(
                        nombre = nombre,
                        email = d.campoEmail.text.toString().trim(),
                        telefono = d.campoTelefono.text.toString().trim()
                    )
                )
                mostrarAsistentes()
                dialogo.dismiss()
            }
        }
        dialogo.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (resultCode != RESULT_OK || uri == null) return
        when (requestCode) {
            PEDIR_FOTO -> lifecycleScope.launch {
                val destino = withContext(Dispatchers.IO) {
                    val f = File(File(filesDir, "fotos").apply { mkdirs() }, "${UUID.randomUUID()}.jpg")
                    contentResolver.openInputStream(uri)?.use { entrada -> f.outputStream().use { entrada.copyTo(it) } }
                    f
                }
                if (destino.exists()) {
                    fotoPath = destino.absolutePath
                    mostrarFoto()
                }
            }
            PEDIR_CONTACTO -> {
                val columnas = arrayOf(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER
                )
                contentResolver.query(uri, columnas, null, null, null)?.use { c ->
                    if (c.moveToFirst()) {
                        asistentes.add(Asistente(nombre = c.getString(0) ?: "", telefono = c.getString(1) ?: ""))
                        mostrarAsistentes()
                    }
                }
            }
        }
    }

    private fun guardar() {
        val titulo = binding.campoTitulo.text.toString().trim()
        if (titulo.isEmpty()) {
            binding.campoTitulo.error = getString(R.string.form_error_titulo)
            return
        }
        val sync = binding.toggleSync.checkedButtonId
        val otro = sync == R.id.btnSyncOtro
        val anterior = evento
        var e = (anterior ?: Evento()).copy(
            titulo = titulo,
            descripcion = binding.campoDescripcion.text.toString().trim(),
            fechaMillis = fechaMillis,
            ubicacion = binding.campoUbicacion.text.toString().trim(),
            fotoPath = fotoPath,
            modo = if (binding.toggleModo.checkedButtonId == R.id.btnRestringido) Modo.RESTRINGIDO else Modo.COLABORATIVO,
            sincronizable = sync != R.id.btnSyncLocal,
            syncUrl = if (otro) binding.campoSyncUrl.text.toString().trim() else null,
            syncKey = if (otro) binding.campoSyncKey.text.toString().trim() else null,
            actualizadoMillis = System.currentTimeMillis()
        )
        binding.btnGuardar.isEnabled = false
        lifecycleScope.launch {
            val id = if (anterior == null) dao.insertarEvento(e) else e.id
            val ids = asistentes.map { a ->
                if (a.id == 0L) dao.insertarAsistente(a.copy(eventoId = id)) else a.id.also { dao.actualizarAsistente(a) }
            }
            asistentesGuardados.filter { g -> asistentes.none { it.id == g.id } }.forEach { dao.eliminarAsistente(it) }
            e = e.copy(
                id = id,
                miAsistenteId = if (anterior == null) ids.firstOrNull() else e.miAsistenteId?.takeIf { it in ids }
            )
            dao.actualizarEvento(e)
            dao.registrar(
                id, "evento",
                getString(if (anterior == null) R.string.form_registro_creado else R.string.form_registro_editado, titulo)
            )
            NotificationScheduler.reprogramar(
                this@AddEditEventoActivity, e,
                pagosPendientes = !(dao.eventoCompleto(id)?.saldado ?: false)
            )
            finish()
        }
    }
}
