/*
 * Edits one expense entry of an event, or creates one, and splits its amount among the event's
 * attendees. onCreate loads the event and any saved entry on a coroutine, fills the form, builds
 * one row per attendee and only then wires the listeners. partes, participa and fijado are
 * parallel arrays indexed like asistentes and filas, and every change to them ends in
 * mostrarReparto, which repaints the rows. Repartidor does the percentage math: either an equal
 * split, or moving one share while the other free participants absorb the difference. guardar
 * validates the fields, stores the entry with its repartos, logs the change and closes the screen.
 */
package com.altevo.app.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.altevo.app.R
import com.altevo.app.data.Apunte
import com.altevo.app.data.AppDatabase
import com.altevo.app.data.Asistente
import com.altevo.app.data.Dinero
import com.altevo.app.data.Reparto
import com.altevo.app.databinding.ActivityApunteBinding
import com.altevo.app.databinding.ItemChipChoiceBinding
import com.altevo.app.databinding.ItemRepartoBinding
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.roundToInt

/** Partes en porcentaje: las de los participantes suman 100, quien no participa tiene 0. */
object Repartidor {
    /**
     * Gives each participant 100 divided by the number of participants, and 0 to everyone else;
     * with 3 of 4 taking part the result is 33.33…, 33.33…, 33.33…, 0. When nobody takes part the
     * division is never used and every share is 0.
     */
    fun igual(participa: BooleanArray): DoubleArray {
        val n = participa.count { it }
        return DoubleArray(participa.size) { if (participa[it]) 100.0 / n else 0.0 }
    }

    /** Pone la parte de i en v y reparte la diferencia entre los otros participantes no fijados; null si no hay. */
    fun mover(partes: DoubleArray, participa: BooleanArray, fijado: BooleanArray, i: Int, v: Double): DoubleArray? {
        // Only the other participants can absorb the change; i is left out even when it is a
        // participant itself.
        val otros = partes.indices.filter { it != i && participa[it] }
        val libres = otros.filter { !fijado[it] }
        // With no unpinned participant left, no other share can move to keep the total at 100, so
        // the caller keeps its current shares.
        if (libres.isEmpty()) return null
        // Pinned shares stay as they are, so i may take at most what they leave free: with 20
        // pinned, i is capped at 80.
        val fijo = (otros - libres).sumOf { partes[it] }
        val p = partes.copyOf()
        p[i] = v.coerceIn(0.0, 100.0 - fijo)
        val total = 100.0 - fijo - p[i]
        val antes = libres.sumOf { p[it] }
        // Free shares are scaled in proportion to their old sizes. For example, shares [50, 30,
        // 20] with none pinned and i=0 moved to 70 leave a total of 30 over an old sum of 50,
        // giving 18 and 12. If the free shares were all 0, the total is split equally among them.
        libres.forEach { p[it] = if (antes > 0) p[it] * total / antes else total / libres.size }
        return p
    }
}

class ApunteActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_EVENTO_ID = "evento_id"
        const val EXTRA_APUNTE_ID = "apunte_id"
        private const val REQ_FOTO = 1
    }

    private lateinit var binding: ActivityApunteBinding
    private val dao by lazy { AppDatabase.get(this).dao() }
    /**
     * Starts as a blank entry until onCreate's coroutine replaces it with the saved entry or a new
     * one tied to the event.
     */
    private var apunte = Apunte()
    private var asistentes = emptyList<Asistente>()
    private var partes = DoubleArray(0)
    private var participa = BooleanArray(0)
    private var fijado = BooleanArray(0)
    /**
     * Row bindings in the same order as asistentes, so index i in filas, partes, participa and
     * fijado always refers to the same attendee.
     */
    private val filas = mutableListOf<ItemRepartoBinding>()

    /**
     * Reads the toggle every time it is used, so the split mode is always whatever the user has
     * selected right now.
     */
    private val porcentual get() = binding.toggleReparto.checkedButtonId == R.id.btnPorcentual

    override fun onCreate(savedInstanceState: Bundle?) {
        aplicarTema()
        super.onCreate(savedInstanceState)
        binding = ActivityApunteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        val eventoId = intent.getLongExtra(EXTRA_EVENTO_ID, 0L)

        lifecycleScope.launch {
            // If the event is missing, the screen closes before anything is filled in.
            val c = dao.eventoCompleto(eventoId) ?: return@launch finish()
            val guardado = dao.apunte(intent.getLongExtra(EXTRA_APUNTE_ID, 0L))
            // guardado is null when dao.apunte finds no row for the id. A new entry is then built
            // with the event's own attendee as the default payer.
            apunte = guardado?.apunte ?: Apunte(eventoId = eventoId, pagadorId = c.evento.miAsistenteId)
            asistentes = c.asistentes
            binding.campoPagador.setAdapter(ArrayAdapter(this@ApunteActivity, android.R.layout.simple_list_item_1, asistentes.map { it.nombre }))
            // Passing false to setText stops the dropdown from filtering or opening while the
            // field is pre-filled.
            binding.campoPagador.setText(asistentes.firstOrNull { it.id == apunte.pagadorId }?.nombre, false)
            crearCategorias()
            if (guardado != null) {
                binding.campoConcepto.setText(apunte.concepto)
                binding.campoGastado.setText(Dinero.aTexto(apunte.gastadoCents))
                binding.campoPresupuestado.setText(Dinero.aTexto(apunte.presupuestadoCents))
            }
            // porId is null for a new entry, and then every attendee takes part. For a saved
            // entry, only attendees with a stored reparto take part, each starting from its stored
            // percentage; everyone else starts at 0.
            val porId = guardado?.repartos?.associate { it.asistenteId to it.porcentaje }
            participa = BooleanArray(asistentes.size) { porId == null || asistentes[it].id in porId }
            fijado = BooleanArray(asistentes.size)
            partes = DoubleArray(asistentes.size) { porId?.get(asistentes[it].id) ?: 0.0 }
            // The toggle is set before its listener is added at the next step, so this initial
            // check does not clear fijado. crearFilas then paints the rows in the selected mode.
            binding.toggleReparto.check(if (apunte.porcentual) R.id.btnPorcentual else R.id.btnIgual)
            crearFilas()
            mostrarFoto()
            // The menu was built before the entry was loaded, so it is rebuilt to show delete only
            // for a saved entry.
            invalidateOptionsMenu()

            binding.toggleReparto.addOnButtonCheckedListener { _, _, _ ->
                fijado.fill(false)
                mostrarReparto()
            }
            binding.btnFotoRecibo.setOnClickListener {
                // The camera app writes straight into this file through the uri, so its folder
                // must exist first.
                archivoRecibo().parentFile!!.mkdirs()
                startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uriRecibo()), REQ_FOTO)
            }
            binding.btnCompartirFoto.setOnClickListener {
                val enviar = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uriRecibo())
                startActivity(Intent.createChooser(enviar, getString(R.string.apunte_compartir_recibo)))
            }
            binding.btnQuitarFoto.setOnClickListener {
                // The image file is removed as well as the stored path. The entry is only written
                // to the database by guardar.
                archivoRecibo().delete()
                apunte = apunte.copy(fotoReciboPath = null)
                mostrarFoto()
            }
            binding.btnGuardar.setOnClickListener { guardar() }
        }
    }

    private fun crearCategorias() {
        // Icons are looked up by the same index as the category names; the typed array is recycled
        // once every chip is built.
        val iconos = resources.obtainTypedArray(R.array.categorias_iconos)
        resources.getStringArray(R.array.categorias).forEachIndexed { i, nombre ->
            val chip = ItemChipChoiceBinding.inflate(layoutInflater, binding.grupoCategorias, false).root
            chip.id = View.generateViewId()
            chip.text = nombre
            chip.chipIcon = iconos.getDrawable(i)
            // A chip's position in grupoCategorias equals its category index, which guardar relies
            // on when it reads the selection back.
            chip.isChecked = i == apunte.categoria
            binding.grupoCategorias.addView(chip)
        }
        iconos.recycle()
    }

    private fun crearFilas() {
        asistentes.forEachIndexed { i, asistente ->
            val fila = ItemRepartoBinding.inflate(layoutInflater, binding.listaReparto, true)
            fila.avatar.text = asistente.nombre.take(1).uppercase()
            fila.nombre.text = asistente.nombre
            fila.participa.setOnCheckedChangeListener { _, marcado ->
                if (marcado == participa[i]) return@setOnCheckedChangeListener
                // Turning a participant on keeps partes as they are. Turning one off moves its
                // share to 0 and spreads that share over the free participants. If mover finds
                // none, participa is left unchanged and mostrarReparto puts the checkbox back.
                val nuevas = if (marcado) partes else Repartidor.mover(partes, participa, fijado, i, 0.0)
                if (nuevas != null) {
                    participa[i] = marcado
                    partes = nuevas
                }
                mostrarReparto()
            }
            fila.fader.addOnChangeListener { _, valor, deUsuario ->
                if (!deUsuario) return@addOnChangeListener
                Repartidor.mover(partes, participa, fijado, i, valor.toDouble())?.let { partes = it }
                mostrarReparto()
            }
            fila.btnFijar.setOnClickListener {
                fijado[i] = !fijado[i]
                mostrarReparto()
            }
            filas += fila
        }
        mostrarReparto()
    }

    private fun mostrarReparto() {
        // In equal mode the shares are recomputed from participa on every repaint, so no slider or
        // earlier percentage survives there.
        if (!porcentual) partes = Repartidor.igual(participa)
        filas.forEachIndexed { i, f ->
            f.participa.isChecked = participa[i]
            // The slider steps by 1: it shows the rounded share, pct the exact one.
            f.fader.value = partes[i].roundToInt().toFloat()
            // The sliders are active only in percentage mode and only for participants; the pin
            // button follows the same rule.
            f.fader.isEnabled = porcentual && participa[i]
            f.btnFijar.isEnabled = f.fader.isEnabled
            f.btnFijar.alpha = if (fijado[i]) 1f else 0.4f
            f.pct.text = getString(R.string.apunte_pct, partes[i])
        }
    }

    /**
     * The file name comes from the entry's uuid, so retaking a photo overwrites the same file.
     */
    private fun archivoRecibo() = File(filesDir, "recibos/${apunte.uuid}.jpg")

    private fun uriRecibo() = FileProvider.getUriForFile(this, "$packageName.fileprovider", archivoRecibo())

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // A cancelled capture leaves the previous path, and the photo, as they were.
            apunte = apunte.copy(fotoReciboPath = archivoRecibo().path)
            mostrarFoto()
        }
    }

    private fun mostrarFoto() {
        val path = apunte.fotoReciboPath
        binding.btnCompartirFoto.isVisible = path != null
        binding.btnQuitarFoto.isVisible = path != null
        // Reset first so a retaken photo at the same path is read again.
        binding.fotoRecibo.setImageURI(null)
        binding.fotoRecibo.setImageURI(path?.let { Uri.parse(it) })
    }

    private fun guardar() {
        val gastado = Dinero.parsear(binding.campoGastado.texto())
        // A blank budget counts as 0, but a blank amount spent fails parsing and shows the error.
        val presupuestado = Dinero.parsear(binding.campoPresupuestado.texto().ifBlank { "0" })
        val error = getString(R.string.apunte_error_importe)
        // All three errors are set before the check below, so every bad field shows its message at
        // once.
        binding.campoConcepto.error = getString(R.string.apunte_error_concepto).takeIf { binding.campoConcepto.texto().isEmpty() }
        binding.campoGastado.error = error.takeIf { gastado == null }
        binding.campoPresupuestado.error = error.takeIf { presupuestado == null }
        if (binding.campoConcepto.error != null || gastado == null || presupuestado == null) return

        val nuevo = apunte.copy(
            concepto = binding.campoConcepto.texto(),
            gastadoCents = gastado,
            presupuestadoCents = presupuestado,
            pagadorId = asistentes.firstOrNull { it.nombre == binding.campoPagador.texto() }?.id,
            categoria = binding.grupoCategorias.run { indexOfChild(findViewById(checkedChipId)) },
            porcentual = porcentual,
            actualizadoMillis = System.currentTimeMillis()
        )
        // Only participants get a reparto row, each holding its exact percentage rather than the
        // rounded value the slider shows.
        val repartos = asistentes.indices.filter { participa[it] }
            .map { Reparto(asistenteId = asistentes[it].id, porcentaje = partes[it]) }
        lifecycleScope.launch {
            dao.guardarApunte(nuevo, repartos)
            // apunte still carries the id from before saving, so an id of 0 logs the entry as
            // added and any other id logs it as edited.
            registrarYSalir(if (apunte.id == 0L) R.string.apunte_registro_anadido else R.string.apunte_registro_editado, nuevo)
        }
    }

    private suspend fun registrarYSalir(texto: Int, a: Apunte) {
        dao.registrar(a.eventoId, "apunte", getString(texto, a.concepto, Dinero.formatear(a.gastadoCents)))
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_apunte, menu)
        // An entry that has never been saved has id 0 and nothing to delete.
        menu.findItem(R.id.eliminar).isVisible = apunte.id != 0L
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        lifecycleScope.launch {
            // Deletes the loaded entry, logs the removal with its concept and amount, and closes
            // the screen.
            dao.borrarApunte(apunte)
            registrarYSalir(R.string.apunte_registro_eliminado, apunte)
        }
        return true
    }
}
