package com.altevo.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.altevo.app.R
import com.altevo.app.data.AppDatabase
import com.altevo.app.data.Registro
import com.altevo.app.databinding.ActivityRegistroBinding
import com.altevo.app.databinding.ItemRegistroBinding
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Date

/** Registro de cambios de un evento, lo mas reciente primero. */
class RegistroActivity : AppCompatActivity() {
    companion object { const val EXTRA_EVENTO_ID = "evento_id"; const val EXTRA_APUNTE_ID = "apunte_id" }

    private lateinit var binding: ActivityRegistroBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        aplicarTema()
        super.onCreate(savedInstanceState)
        binding = ActivityRegistroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val eventoId = intent.getLongExtra(EXTRA_EVENTO_ID, 0L)
        lifecycleScope.launch {
            val entradas = AppDatabase.get(this@RegistroActivity).dao().registroDeEvento(eventoId)
            binding.vacio.isVisible = entradas.isEmpty()
            binding.listaRegistro.adapter = Adaptador(entradas)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private class Fila(val b: ItemRegistroBinding) : RecyclerView.ViewHolder(b.root)

    private class Adaptador(val entradas: List<Registro>) : RecyclerView.Adapter<Fila>() {
        private val formato = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)

        override fun getItemCount() = entradas.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Fila(ItemRegistroBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Fila, position: Int) {
            val r = entradas[position]
            holder.b.fecha.text = formato.format(Date(r.millis))
            holder.b.icono.setImageResource(
                when (r.tipo) {
                    "apunte" -> R.drawable.ic_registro_apunte
                    "cierre" -> R.drawable.ic_registro_cierre
                    "liquidado" -> R.drawable.ic_registro_liquidado
                    "sync" -> R.drawable.ic_registro_sync
                    else -> R.drawable.ic_registro_evento
                }
            )
            holder.b.texto.text = r.texto
        }
    }
}
