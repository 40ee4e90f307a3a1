package com.altevo.app.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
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

/**
 * Reparto de porcentajes de un apunte. Las partes de los participantes suman siempre 100;
 * quien no participa tiene 0. Funciones puras sobre copias de los arrays.
 */
object Repartidor {
    /** 100/n para cada participante, 0 para el resto. */
    fun igual(participa: BooleanArray): DoubleArray {
        val n = participa.count { it }
        return DoubleArray(participa.size) { if (participa[it]) 100.0 / n else 0.0 }
    }

    /**
     * Pone la parte de i en v (limitada a lo que dejan los fijados) y reparte la diferencia entre
     * los demas participantes no fijados, en proporcion a su parte. Null si no hay ninguno.
     */
    fun mover(partes: DoubleArray, participa: BooleanArray, fijado: BooleanArray, i: Int, v: Double): DoubleArray? {
        val libres = partes.indices.filter { it != i && participa[it] && !fijado[it] }
        if (libres.isEmpty()) return null
        val fijo = partes.indices.filter { it != i && participa[it] && fijado[it] }.sumOf { partes[it] }
        return partes.copyOf().also {
            it[i] = v.coerceIn(0.0, 100.0 - fijo)
            repartir(it, participa, libres)
        }
    }

    /**
     * Saca a i del reparto: su parte pasa a los demas participantes no fijados (a los fijados si
     * no queda ninguno libre). Null si i es el unico participante.
     */
    fun quitar(partes: DoubleArray, participa: BooleanArray, fijado: BooleanArray, i: Int): DoubleArray? {
        val resto = partes.indices.filter { it != i && participa[it] }
        if (resto.isEmpty()) return null
        return partes.copyOf().also {
            it[i] = 0.0
            repartir(it, participa, resto.filter { j -> !fijado[j] }.ifEmpty { resto })
        }
    }

    /** Ajusta las partes de [indices] para que con las demas de participantes sumen 100. */
    private fun repartir(p: DoubleArray, participa: BooleanArray, indices: List<Int>) {
        val total = 100.0 - p.indices.filter { participa[it] && it !in indices }.sumOf { p[it] }
        val antes = indices.sumOf { p[it] }
        indices.forEach { p[it] = if (antes > 0) p[it] * total / antes else total / indices.size }
        // El ultimo se lleva el error de redondeo.
        val ultimo = indices.last()
        p[ultimo] = (total - indices.filter { it != ultimo }.sumOf { p[it] }).coerceAtLeast(0.0)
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
    private var eventoId = 0L
    private var existente: Apunte? = null
    private var uuid = Apunte().uuid
    private var asistentes = emptyList<Asistente>()
    private var partes = DoubleArray(0)
    private var participa = BooleanArray(0)
    private var fijado = BooleanArray(0)
    private val filas = mutableListOf<ItemRepartoBinding>()
    private val chips = mutableListOf<Int>()
    private var fotoReciboPath: String? = null

    private val porcentual get() = binding.toggleReparto.checkedButtonId == R.id.btnPorcentual

    override fun onCreate(savedInstanceState: Bundle?) {
        aplicarTema()
        super.onCreate(savedInstanceState)
        binding = ActivityApunteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        eventoId = intent.getLongExtra(EXTRA_EVENTO_ID, 0L)
        val apunteId = intent.getLongExtra(EXTRA_APUNTE_ID, 0L)

        crearCategorias()
        lifecycleScope.launch {
            val c = dao.eventoCompleto(eventoId)
            if (c == null || c.evento.soloLectura || c.evento.cerrado) {
                Toast.makeText(this@ApunteActivity, R.string.apunte_no_editable, Toast.LENGTH_SHORT).show()
                finish()
                return@launch
            }
            val guardado = if (apunteId != 0L) dao.apunte(apunteId) else null
            existente = guardado?.apunte
            val repartos = guardado?.repartos.orEmpty()
            asistentes = c.asistentes
            binding.campoPagador.setAdapter(
                ArrayAdapter(this@ApunteActivity, android.R.layout.simple_list_item_1, asistentes.map { it.nombre })
            )
            val a = existente
            val pagador = if (a != null) asistentes.firstOrNull { it.id == a.pagadorId } else c.miAsistente()
            binding.campoPagador.setText(pagador?.nombre.orEmpty(), false)
            binding.grupoCategorias.check(chips[(a?.categoria ?: 0).coerceIn(0, chips.size - 1)])

            participa = BooleanArray(asistentes.size) { true }
            fijado = BooleanArray(asistentes.size)
            partes = Repartidor.igual(participa)
            if (a != null) {
                uuid = a.uuid
                binding.campoConcepto.setText(a.concepto)
                binding.campoGastado.setText(Dinero.aTexto(a.gastadoCents))
                binding.campoPresupuestado.setText(Dinero.aTexto(a.presupuestadoCents))
                fotoReciboPath = a.fotoReciboPath
                val porId = repartos.associate { it.asistenteId to it.porcentaje }
                if (asistentes.any { it.id in porId }) {
                    participa = BooleanArray(asistentes.size) { asistentes[it].id in porId }
                    partes = if (a.porcentual) DoubleArray(asistentes.size) { porId[asistentes[it].id] ?: 0.0 }
                    else Repartidor.igual(participa)
                }
                binding.toggleReparto.check(if (a.porcentual) R.id.btnPorcentual else R.id.btnIgual)
            }
            crearFilas()
            mostrarFoto()
            invalidateOptionsMenu()

            binding.toggleReparto.addOnButtonCheckedListener { _, id, marcado ->
                if (!marcado) return@addOnButtonCheckedListener
                if (id == R.id.btnIgual) partes = Repartidor.igual(participa)
                mostrarReparto()
            }
            binding.btnFotoRecibo.setOnClickListener { hacerFoto() }
            binding.btnCompartirFoto.setOnClickListener { compartirFoto() }
            binding.btnQuitarFoto.setOnClickListener {
                fotoReciboPath?.let { File(it).delete() }
                fotoReciboPath = null
                mostrarFoto()
            }
            binding.btnGuardar.setOnClickListener { guardar() }
        }
    }

    private fun crearCategorias() {
        val iconos = resources.obtainTypedArray(R.array.categorias_iconos)
        resources.getStringArray(R.array.categorias).forEachIndexed { i, nombre ->
            val chip = ItemChipChoiceBinding.inflate(layoutInflater, binding.grupoCategorias, false).root
            chip.id = View.generateViewId()
            chip.text = nombre
            chip.setChipIconResource(iconos.getResourceId(i, 0))
            chip.isChipIconVisible = true
            binding.grupoCategorias.addView(chip)
            chips += chip.id
        }
        iconos.recycle()
    }

    private fun crearFilas() {
        asistentes.forEachIndexed { i, asistente ->
            val fila = ItemRepartoBinding.inflate(layoutInflater, binding.listaReparto, false)
            fila.avatar.text = asistente.nombre.take(1).uppercase()
            fila.nombre.text = asistente.nombre
            fila.participa.setOnCheckedChangeListener { _, marcado ->
                if (marcado == participa[i]) return@setOnCheckedChangeListener
                if (!marcado && porcentual) {
                    Repartidor.quitar(partes, participa, fijado, i)?.let { partes = it; participa[i] = false }
                } else if (marcado || participa.count { it } > 1) {
                    participa[i] = marcado
                    if (!porcentual) partes = Repartidor.igual(participa)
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
            binding.listaReparto.addView(fila.root)
            filas += fila
        }
        mostrarReparto()
    }

    private fun mostrarReparto() {
        filas.forEachIndexed { i, f ->
            f.participa.isChecked = participa[i]
            // The slider steps by 1: it shows the rounded share, pct the exact one.
            f.fader.value = partes[i].roundToInt().coerceIn(0, 100).toFloat()
            f.fader.isEnabled = porcentual && participa[i]
            f.btnFijar.isEnabled = porcentual && participa[i]
            f.btnFijar.isSelected = fijado[i]
            f.btnFijar.alpha = if (fijado[i]) 1f else 0.4f
            f.pct.text = getString(R.string.apunte_pct, partes[i])
        }
    }

    private fun archivoRecibo() = File(filesDir, "recibos/$uuid.jpg")

    private fun uriRecibo(archivo: File): Uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", archivo)

    private fun hacerFoto() {
        val archivo = archivoRecibo().apply { parentFile?.mkdirs() }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uriRecibo(archivo))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, REQ_FOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_FOTO && resultCode == RESULT_OK) {
            fotoReciboPath = archivoRecibo().path
            mostrarFoto()
        }
    }

    private fun mostrarFoto() {
        val path = fotoReciboPath
        binding.fotoRecibo.isVisible = path != null
        binding.btnCompartirFoto.isVisible = path != null
        binding.btnQuitarFoto.isVisible = path != null
        // Reset first so a retaken photo at the same path is read again.
        binding.fotoRecibo.setImageURI(null)
        if (path != null) binding.fotoRecibo.setImageURI(Uri.fromFile(File(path)))
    }

    private fun compartirFoto() {
        val path = fotoReciboPath ?: return
        val intent = Intent(Intent.ACTION_SEND).setType("image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, uriRecibo(File(path)))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, getString(R.string.apunte_compartir_recibo)))
    }

    private fun guardar() {
        val concepto = binding.campoConcepto.text.toString().trim()
        val gastado = Dinero.parsear(binding.campoGastado.text.toString())
        val textoPresupuesto = binding.campoPresupuestado.text.toString()
        val presupuestado = if (textoPresupuesto.isBlank()) 0L else Dinero.parsear(textoPresupuesto)
        binding.campoConcepto.error = if (concepto.isEmpty()) getString(R.string.apunte_error_concepto) else null
        binding.campoGastado.error = if (gastado == null) getString(R.string.apunte_error_importe) else null
        binding.campoPresupuestado.error = if (presupuestado == null) getString(R.string.apunte_error_importe) else null
        if (concepto.isEmpty() || gastado == null || presupuestado == null) return

        val ahora = System.currentTimeMillis()
        val base = existente ?: Apunte(eventoId = eventoId, uuid = uuid, fechaMillis = ahora)
        val apunte = base.copy(
            concepto = concepto,
            gastadoCents = gastado,
            presupuestadoCents = presupuestado,
            pagadorId = asistentes.firstOrNull { it.nombre == binding.campoPagador.text.toString() }?.id,
            categoria = chips.indexOf(binding.grupoCategorias.checkedChipId).coerceAtLeast(0),
            porcentual = porcentual,
            fotoReciboPath = fotoReciboPath,
            actualizadoMillis = ahora
        )
        val repartos = asistentes.indices.filter { participa[it] }
            .map { Reparto(asistenteId = asistentes[it].id, porcentaje = partes[it]) }
        lifecycleScope.launch {
            dao.guardarApunte(apunte, repartos)
            val texto = if (existente == null) R.string.apunte_registro_anadido else R.string.apunte_registro_editado
            dao.registrar(eventoId, "apunte", getString(texto, concepto, Dinero.formatear(gastado)))
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_apunte, menu)
        menu.findItem(R.id.eliminar).isVisible = existente != null
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val a = existente
        if (item.itemId != R.id.eliminar || a == null) return super.onOptionsItemSelected(item)
        lifecycleScope.launch {
            dao.borrarApunte(a)
            dao.registrar(eventoId, "apunte", getString(R.string.apunte_registro_eliminado, a.concepto, Dinero.formatear(a.gastadoCents)))
            finish()
        }
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
