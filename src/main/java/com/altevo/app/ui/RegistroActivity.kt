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

class RegistroActivity : AppCompatActivity() {
    companion object { const val EXTRA_EVENTO_ID = "evento_id" }

    override fun onCreate(savedInstanceState: Bundle?) {
        aplicarTema()
        super.onCreate(savedInstanceState)
        val binding = ActivityRegistroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        lifecycleScope.launch {
            // registroDeEvento already returns the newest first.
            val entradas = AppDatabase.get(this@RegistroActivity).dao().registroDeEvento(intent.getLongExtra(EXTRA_EVENTO_ID, 0L))
            binding.vacio.isVisible = entradas.isEmpty()
            binding.listaRegistro.adapter = Adaptador(entradas)
        }
    }

    private class Fila(val b: ItemRegistroBinding) : RecyclerView.ViewHolder(b.root)

    private class Adaptador(val entradas: List<Registro>) : RecyclerView.Adapter<Fila>() {
        override fun getItemCount() = entradas.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Fila(ItemRegistroBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Fila, position: Int) {
            val r = entradas[position]
            holder.b.fecha.text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(r.millis)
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
