package com.altevo.app.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.altevo.app.R
import com.altevo.app.data.AppDatabase
import com.altevo.app.data.Dinero
import com.altevo.app.data.EventoCompleto
import com.altevo.app.databinding.ActivityMainBinding
import com.altevo.app.databinding.ItemEventoBinding
import com.altevo.app.sync.EventoJson
import com.altevo.app.sync.SyncRemoto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.DateFormat
import java.util.Date

/** Pantalla de inicio: lista de eventos con filtros, sync al deslizar e importacion de archivos. */
class MainActivity : AppCompatActivity() {
    companion object { const val EXTRA_EVENTO_ID = "evento_id"; const val EXTRA_APUNTE_ID = "apunte_id" }

    private lateinit var binding: ActivityMainBinding
    private val dao by lazy { AppDatabase.get(this).dao() }
    private var eventos: List<EventoCompleto> = emptyList()
    private val adaptador = EventosAdapter { id ->
        startActivity(Intent(this, EventoDetalleActivity::class.java).putExtra(EventoDetalleActivity.EXTRA_EVENTO_ID, id))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        aplicarTema()
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.listaEventos.adapter = adaptador
        binding.grupoFiltros.setOnCheckedChangeListener { _, _ -> mostrar() }
        binding.fabNuevo.setOnClickListener { startActivity(Intent(this, AddEditEventoActivity::class.java)) }
        binding.refrescar.setOnRefreshListener { sincronizar() }
        // Al recrearse (giro) el archivo ya se importo.
        if (savedInstanceState == null) importar(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        importar(intent)
    }

    override fun onResume() {
        super.onResume()
        cargar()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.menu_ajustes) return super.onOptionsItemSelected(item)
        startActivity(Intent(this, SettingsActivity::class.java))
        return true
    }

    private fun cargar() = lifecycleScope.launch {
        eventos = dao.todosEventos().mapNotNull { dao.eventoCompleto(it.id) }
        mostrar()
    }

    /** Aplica el chip de filtro elegido a la lista cargada. */
    private fun mostrar() {
        val visibles = when (binding.grupoFiltros.checkedChipId) {
            R.id.chipSaldados -> eventos.filter { it.saldado }
            R.id.chipTodos -> eventos
            else -> eventos.filter { !it.saldado }
        }
        adaptador.items = visibles
        binding.vacio.isVisible = visibles.isEmpty()
    }

    private fun sincronizar() = lifecycleScope.launch {
        val resultados = dao.todosEventos().filter { it.sincronizable }
            .map { SyncRemoto.sincronizar(this@MainActivity, dao, it.id) }
        val mensaje = when {
            resultados.any { it is SyncRemoto.Resultado.SinRed } -> R.string.lista_sync_sin_red
            resultados.any { it !is SyncRemoto.Resultado.Ok } -> R.string.lista_sync_rechazada
            else -> R.string.lista_sync_hecha
        }
        Toast.makeText(this@MainActivity, mensaje, Toast.LENGTH_SHORT).show()
        cargar().join()
        binding.refrescar.isRefreshing = false
    }

    /** Importa el evento de un archivo abierto (VIEW) o compartido (SEND) con la app. */
    private fun importar(intent: Intent?) {
        val uri: Uri = when (intent?.action) {
            Intent.ACTION_VIEW -> intent.data
            Intent.ACTION_SEND -> intent.getParcelableExtra(Intent.EXTRA_STREAM)
            else -> null
        } ?: return
        lifecycleScope.launch {
            try {
                val texto = withContext(Dispatchers.IO) {
                    contentResolver.openInputStream(uri)!!.use { it.bufferedReader().readText() }
                }
                EventoJson.importar(dao, texto)
                Toast.makeText(this@MainActivity, R.string.lista_evento_importado, Toast.LENGTH_SHORT).show()
                cargar()
            } catch (e: Exception) {
                Toast.makeText(this@MainActivity, R.string.lista_error_importar, Toast.LENGTH_LONG).show()
            }
        }
    }
}

/** Tarjetas item_evento de la lista; alPulsar recibe el id del evento. */
private class EventosAdapter(private val alPulsar: (Long) -> Unit) : RecyclerView.Adapter<EventosAdapter.Fila>() {
    class Fila(val b: ItemEventoBinding) : RecyclerView.ViewHolder(b.root)

    var items: List<EventoCompleto> = emptyList()
        set(valor) {
            field = valor
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Fila(ItemEventoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(fila: Fila, posicion: Int) {
        val c = items[posicion]
        val e = c.evento
        val b = fila.b
        val foto = e.fotoPath
        b.avatarEvento.text = e.titulo.take(1).uppercase()
        b.avatarEvento.isVisible = foto == null
        b.foto.isVisible = foto != null
        if (foto != null) b.foto.setImageURI(Uri.fromFile(File(foto)))
        b.titulo.text = e.titulo
        val fecha = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(e.fechaMillis))
        b.subtitulo.text = if (e.ubicacion.isBlank()) fecha else "$fecha · ${e.ubicacion}"
        val n = c.asistentes.size
        b.detalle.text = b.root.resources.getQuantityString(R.plurals.lista_detalle, n, n, Dinero.formatear(c.totalGastadoCents))
        b.estado.setText(
            when {
                c.saldado -> R.string.saldado
                e.cerrado -> R.string.lista_estado_cerrado
                else -> R.string.lista_estado_abierto
            }
        )
        b.iconoCandado.isVisible = e.cerrado
        b.iconoNube.isVisible = e.sincronizable
        b.root.setOnClickListener { alPulsar(e.id) }
    }
}
