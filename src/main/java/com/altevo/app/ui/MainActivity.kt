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
import java.text.DateFormat

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private val dao by lazy { AppDatabase.get(this).dao() }
    private var eventos = listOf<EventoCompleto>()
    private val adaptador = EventosAdapter {
        startActivity(Intent(this, EventoDetalleActivity::class.java).putExtra(EventoDetalleActivity.EXTRA_EVENTO_ID, it))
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
        importar()
    }

    override fun onResume() {
        super.onResume()
        cargar()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    // menu_ajustes es la unica opcion.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        startActivity(Intent(this, SettingsActivity::class.java))
        return true
    }

    private fun cargar() = lifecycleScope.launch {
        eventos = dao.todosEventos().mapNotNull { dao.eventoCompleto(it.id) }
        mostrar()
    }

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
        val resultados = dao.todosEventos().filter { it.sincronizable }.map { SyncRemoto.sincronizar(this@MainActivity, dao, it.id) }
        val fallo = resultados.firstOrNull { it !is SyncRemoto.Resultado.Ok }
        Toast.makeText(this@MainActivity, mensajeSync(fallo ?: SyncRemoto.Resultado.Ok(0)), Toast.LENGTH_SHORT).show()
        cargar().join()
        binding.refrescar.isRefreshing = false
    }

    // Fusiona por uuid: repetirlo al recrearse no duplica nada.
    private fun importar() {
        val uri = when (intent.action) {
            Intent.ACTION_VIEW -> intent.data
            Intent.ACTION_SEND -> intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            else -> null
        } ?: return
        lifecycleScope.launch {
            try {
                val texto = withContext(Dispatchers.IO) { contentResolver.openInputStream(uri)!!.use { it.reader().readText() } }
                EventoJson.importar(dao, texto)
                cargar()
            } catch (e: Exception) {
                Toast.makeText(this@MainActivity, R.string.lista_error_importar, Toast.LENGTH_LONG).show()
            }
        }
    }
}

private class EventosAdapter(private val alPulsar: (Long) -> Unit) : RecyclerView.Adapter<EventosAdapter.Fila>() {
    class Fila(val b: ItemEventoBinding) : RecyclerView.ViewHolder(b.root)

    var items = listOf<EventoCompleto>()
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
        if (foto != null) b.foto.setImageURI(Uri.parse(foto))
        b.titulo.text = e.titulo
        val fecha = DateFormat.getDateInstance().format(e.fechaMillis)
        b.subtitulo.text = if (e.ubicacion.isBlank()) fecha else "$fecha · ${e.ubicacion}"
        val n = c.asistentes.size
        b.detalle.text = b.root.resources.getQuantityString(R.plurals.lista_detalle, n, n, Dinero.formatear(c.totalGastadoCents))
        b.estado.setText(if (c.saldado) R.string.saldado else if (e.cerrado) R.string.lista_estado_cerrado else R.string.lista_estado_abierto)
        b.iconoCandado.isVisible = e.cerrado
        b.iconoNube.isVisible = e.sincronizable
        b.root.setOnClickListener { alPulsar(e.id) }
    }
}
