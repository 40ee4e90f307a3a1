package com.altevo.app.ui

import android.content.ActivityNotFoundException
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
import java.util.Date

/** Detalle de un evento: datos, asistentes, apuntes, adjuntos y acciones. */
class EventoDetalleActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_EVENTO_ID = "evento_id"
        private const val PEDIR_ADJUNTO = 1
    }

    var eventoId = 0L
    var datos: EventoCompleto? = null
    private lateinit var binding: ActivityEventoDetalleBinding
    private val dao by lazy { AppDatabase.get(this).dao() }

    override fun onCreate(savedInstanceState: Bundle?) {
        aplicarTema()
        super.onCreate(savedInstanceState)
        binding = ActivityEventoDetalleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        eventoId = intent.getLongExtra(EXTRA_EVENTO_ID, 0L)

        binding.btnCandado.setOnClickListener { lifecycleScope.launch { alternarCierre() } }
        binding.btnCalendario.setOnClickListener { abrirCalendario() }
        binding.btnInforme.setOnClickListener {
            startActivity(Intent(this, InformeActivity::class.java).putExtra(InformeActivity.EXTRA_EVENTO_ID, eventoId))
        }
        binding.btnCompartir.setOnClickListener { datos?.let { lifecycleScope.launch { mostrarQr(it) } } }
        binding.fabApunte.setOnClickListener {
            startActivity(Intent(this, ApunteActivity::class.java).putExtra(ApunteActivity.EXTRA_EVENTO_ID, eventoId))
        }
        binding.btnAnadirAdjunto.setOnClickListener {
            startActivityForResult(
                Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"),
                PEDIR_ADJUNTO
            )
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch { cargar() }
    }

    /** Relee el evento y vuelve a pintar toda la pantalla. */
    suspend fun cargar() {
        val c = dao.eventoCompleto(eventoId) ?: return finish()
        datos = c
        val e = c.evento
        binding.titulo.text = e.titulo
        binding.descripcion.text = e.descripcion
        binding.descripcion.isVisible = e.descripcion.isNotBlank()
        val fecha = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(e.fechaMillis))
        binding.fechaLugar.text = if (e.ubicacion.isBlank()) fecha else "$fecha · ${e.ubicacion}"
        binding.foto.isVisible = e.fotoPath != null
        e.fotoPath?.let { binding.foto.setImageURI(Uri.parse(it)) }
        binding.estado.setText(
            when {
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
        binding.ultimaSync.isVisible = e.sincronizable
        if (e.sincronizable) {
            val millis = Ajustes.ultimaSync(this, e.uuid)
            binding.ultimaSync.text = getString(
                R.string.detalle_ultima_sync,
                if (millis == 0L) getString(R.string.detalle_nunca)
                else DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(millis))
            )
        }
        binding.btnCandado.setText(if (e.cerrado) R.string.detalle_reabrir else R.string.detalle_cerrar)
        binding.fabApunte.isVisible = !e.soloLectura && !e.cerrado
        pintarAsistentes(c)
        pintarApuntes(c)
        pintarAdjuntos()
        invalidateOptionsMenu()
    }

    private fun pintarAsistentes(c: EventoCompleto) {
        binding.listaAsistentes.removeAllViews()
        val yo = c.miAsistente()
        c.asistentes.forEachIndexed { i, a ->
            val fila = ItemAsistenteMiniBinding.inflate(layoutInflater, binding.listaAsistentes, false)
            fila.avatar.text = a.nombre.take(1).uppercase()
            fila.nombre.text = if (a.id == yo?.id) getString(R.string.detalle_yo, a.nombre) else a.nombre
            fila.check.isVisible = a.liquidado
            fila.root.setOnClickListener { lifecycleScope.launch { actualizarIdentidad(c, i) } }
            binding.listaAsistentes.addView(fila.root)
        }
    }

    private fun pintarApuntes(c: EventoCompleto) {
        binding.listaApuntes.removeAllViews()
        binding.sinApuntes.isVisible = c.apuntes.isEmpty()
        val iconos = resources.obtainTypedArray(R.array.categorias_iconos)
        for (ac in c.apuntes.sortedWith(FechaDescendente())) {
            val a = ac.apunte
            val fila = ItemApunteBinding.inflate(layoutInflater, binding.listaApuntes, false)
            fila.icono.setImageResource(iconos.getResourceId(a.categoria, 0))
            fila.concepto.text = a.concepto
            fila.pagador.text = c.asistentes.firstOrNull { it.id == a.pagadorId }?.nombre.orEmpty()
            fila.importes.text = "${Dinero.formatear(a.gastadoCents)} / ${Dinero.formatear(a.presupuestadoCents)}"
            fila.estado.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(a.fechaMillis))
            fila.indicadorRecibo.isVisible = a.fotoReciboPath != null
            if (!c.evento.soloLectura) fila.root.setOnClickListener {
                startActivity(
                    Intent(this, ApunteActivity::class.java)
                        .putExtra(ApunteActivity.EXTRA_EVENTO_ID, eventoId)
                        .putExtra(ApunteActivity.EXTRA_APUNTE_ID, a.id)
                )
            }
            binding.listaApuntes.addView(fila.root)
        }
        iconos.recycle()
    }

    private fun pintarAdjuntos() {
        val c = datos ?: return
        binding.listaAdjuntos.removeAllViews()
        val archivos = AdjuntoUtil.listar(this, c.evento.uuid)
        binding.sinAdjuntos.isVisible = archivos.isEmpty()
        for (archivo in archivos) {
            val fila = ItemAdjuntoBinding.inflate(layoutInflater, binding.listaAdjuntos, false)
            fila.icono.setImageResource(R.drawable.ic_adjunto)
            fila.nombre.text = archivo.name
            fila.detalle.text = Formatter.formatShortFileSize(this, archivo.length())
            fila.btnQuitar.setOnClickListener {
                archivo.delete()
                pintarAdjuntos()
            }
            fila.root.setOnClickListener {
                val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", archivo)
                abrir(Intent(Intent.ACTION_VIEW).setDataAndType(uri, contentResolver.getType(uri)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            }
            binding.listaAdjuntos.addView(fila.root)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != PEDIR_ADJUNTO || resultCode != RESULT_OK || uri == null) return
        lifecycleScope.launch {
            val c = datos ?: return@launch
            withContext(Dispatchers.IO) { copiarAdjunto(uri, c) }
            pintarAdjuntos()
        }
    }

    private suspend fun alternarCierre() {
        val c = datos ?: return
        val evento = c.evento.copy(cerrado = !c.evento.cerrado, actualizadoMillis = System.currentTimeMillis())
        dao.actualizarEvento(evento)
        dao.registrar(eventoId, "cierre", getString(if (evento.cerrado) R.string.detalle_registro_cerrado else R.string.detalle_registro_reabierto))
        NotificationScheduler.reprogramar(this, evento, pagosPendientes = !c.copy(evento = evento).saldado)
        cargar()
    }

    private fun abrirCalendario() {
        val e = datos?.evento ?: return
        abrir(
            Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, e.titulo)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, e.ubicacion)
                .putExtra(CalendarContract.Events.DESCRIPTION, e.descripcion)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, e.fechaMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
        )
    }

    private fun abrir(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.detalle_sin_app, Toast.LENGTH_SHORT).show()
        }
    }

    suspend fun mostrarDialogoQr(carga: String) {
        val b = DialogQrBinding.inflate(layoutInflater)
        b.imagenQr.setImageBitmap(withContext(Dispatchers.Default) { generarQrEvento(carga) })
        b.ayudaQr.setText(if (datos?.evento?.sincronizable == true) R.string.detalle_qr_invitacion else R.string.detalle_qr_evento)
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.detalle_qr_titulo)
            .setView(b.root)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    suspend fun compartirArchivo() {
        val c = datos ?: return
        val uri = withContext(Dispatchers.IO) {
            compartirArchivoUri(c, dao.borradosDeEvento(eventoId), dao.registroDeEvento(eventoId))
        }
        val enviar = Intent(Intent.ACTION_SEND).setType("application/json")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(enviar, getString(R.string.detalle_compartir_archivo)))
    }

    private suspend fun sincronizarAhora() {
        val uuid = datos?.evento?.uuid ?: return
        val texto = when (val r = SyncRemoto.sincronizar(this, dao, eventoId)) {
            is SyncRemoto.Resultado.Ok -> {
                Ajustes.guardarUltimaSync(this, uuid, System.currentTimeMillis())
                getString(R.string.detalle_sync_hecha)
            }
            SyncRemoto.Resultado.SinRed -> getString(R.string.detalle_sync_sin_red)
            is SyncRemoto.Resultado.Rechazado -> getString(R.string.detalle_sync_rechazada, r.codigo)
        }
        Toast.makeText(this, texto, Toast.LENGTH_SHORT).show()
        cargar()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_detalle, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menu_sincronizar).isVisible = datos?.evento?.sincronizable == true
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.menu_editar -> startActivity(
                Intent(this, AddEditEventoActivity::class.java).putExtra(AddEditEventoActivity.EXTRA_EVENTO_ID, eventoId)
            )
            R.id.menu_compartir_archivo -> lifecycleScope.launch { compartirArchivo() }
            R.id.menu_registro -> startActivity(
                Intent(this, RegistroActivity::class.java).putExtra(RegistroActivity.EXTRA_EVENTO_ID, eventoId)
            )
            R.id.menu_sincronizar -> lifecycleScope.launch { sincronizarAhora() }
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
