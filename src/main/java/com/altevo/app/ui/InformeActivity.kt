package com.altevo.app.ui

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.altevo.app.R
import com.altevo.app.config.Ajustes
import com.altevo.app.data.AppDatabase
import com.altevo.app.data.Asistente
import com.altevo.app.data.Dinero
import com.altevo.app.data.EventoCompleto
import com.altevo.app.data.Reparto
import com.altevo.app.databinding.ActivityInformeBinding
import com.altevo.app.databinding.ItemBalanceFilaBinding
import com.altevo.app.databinding.ItemCategoriaBarraBinding
import com.altevo.app.databinding.ItemSaldoBinding
import com.altevo.app.databinding.ItemTransferenciaBinding
import com.altevo.app.notification.NotificationScheduler
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Date
import kotlin.math.floor

/** Cuentas del informe, sin Android: balance por asistente y pagos que lo saldan. */
object Balance {
    class Fila(val asistente: Asistente, val pagadoCents: Long, val correspondeCents: Long) {
        val saldoCents: Long get() = pagadoCents - correspondeCents
    }

    class Transferencia(val de: Asistente, val a: Asistente, val cents: Long)

    /**
     * Parte de cada reparto en cents: se redondea hacia abajo y los cents que sobran van uno a uno
     * a los de mayor resto (empates por orden), asi las partes suman exactamente gastadoCents.
     */
    fun partes(gastadoCents: Long, repartos: List<Reparto>): List<Long> {
        // The small epsilon keeps 2999.9999999 (from 100/3 %) from flooring to 2999.
        val exactas = repartos.map { gastadoCents * it.porcentaje / 100.0 }
        val partes = exactas.map { floor(it + 1e-6).toLong() }.toMutableList()
        val sobra = (gastadoCents - partes.sum()).toInt()
        exactas.indices.sortedByDescending { exactas[it] - partes[it] }.take(sobra).forEach { partes[it]++ }
        return partes
    }

    fun calcular(c: EventoCompleto): List<Fila> {
        val pagado = HashMap<Long, Long>()
        val corresponde = HashMap<Long, Long>()
        for (ap in c.apuntes) {
            ap.apunte.pagadorId?.let { pagado[it] = (pagado[it] ?: 0L) + ap.apunte.gastadoCents }
            partes(ap.apunte.gastadoCents, ap.repartos).forEachIndexed { i, parte ->
                val id = ap.repartos[i].asistenteId
                corresponde[id] = (corresponde[id] ?: 0L) + parte
            }
        }
        return c.asistentes.map { Fila(it, pagado[it.id] ?: 0L, corresponde[it.id] ?: 0L) }
    }

    /** Mayor deudor paga al mayor acreedor, y se repite hasta que nadie debe. */
    fun transferencias(filas: List<Fila>): List<Transferencia> {
        val deudores = filas.filter { it.saldoCents < 0 }.map { it.asistente to -it.saldoCents }.toMutableList()
        val acreedores = filas.filter { it.saldoCents > 0 }.map { it.asistente to it.saldoCents }.toMutableList()
        val resultado = mutableListOf<Transferencia>()
        while (deudores.isNotEmpty() && acreedores.isNotEmpty()) {
            val d = deudores.maxByOrNull { it.second }!!
            val a = acreedores.maxByOrNull { it.second }!!
            val cents = minOf(d.second, a.second)
            resultado += Transferencia(d.first, a.first, cents)
            deudores.remove(d)
            acreedores.remove(a)
            if (d.second > cents) deudores += d.first to d.second - cents
            if (a.second > cents) acreedores += a.first to a.second - cents
        }
        return resultado
    }
}

class InformeActivity : AppCompatActivity() {
    companion object { const val EXTRA_EVENTO_ID = "evento_id"; const val EXTRA_APUNTE_ID = "apunte_id" }

    private lateinit var binding: ActivityInformeBinding
    private var eventoId = 0L
    private var datos: EventoCompleto? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        aplicarTema()
        super.onCreate(savedInstanceState)
        binding = ActivityInformeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        eventoId = intent.getLongExtra(EXTRA_EVENTO_ID, 0L)
        binding.btnCompartirInforme.setOnClickListener { datos?.let { compartir(textoInforme(it)) } }
        lifecycleScope.launch {
            val c = AppDatabase.get(this@InformeActivity).dao().eventoCompleto(eventoId) ?: return@launch finish()
            datos = c
            mostrar(c)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun conSigno(cents: Long) = if (cents > 0) "+" + Dinero.formatear(cents) else Dinero.formatear(cents)

    private fun mostrar(c: EventoCompleto) {
        val ev = c.evento
        binding.subtitulo.text = getString(
            R.string.informe_subtitulo, ev.titulo, DateFormat.getDateInstance(DateFormat.LONG).format(Date(ev.fechaMillis))
        )
        val total = c.totalGastadoCents
        binding.total.text = Dinero.formatear(total)

        val presupuestado = c.apuntes.sumOf { it.apunte.presupuestadoCents }
        binding.subtotales.removeAllViews()
        listOf(
            getString(R.string.informe_total_gastado, Dinero.formatear(total)),
            getString(R.string.informe_total_presupuestado, Dinero.formatear(presupuestado)),
            getString(R.string.informe_diferencia, conSigno(total - presupuestado))
        ).forEach { binding.subtotales.addView(TextView(this).apply { text = it }) }

        binding.listaCategorias.removeAllViews()
        val nombres = resources.getStringArray(R.array.categorias)
        val iconos = resources.obtainTypedArray(R.array.categorias_iconos)
        c.apuntes.groupBy { it.apunte.categoria }.toSortedMap().forEach { (cat, aps) ->
            val importe = aps.sumOf { it.apunte.gastadoCents }
            val cuota = if (total > 0) importe.toFloat() / total else 0f
            val fila = ItemCategoriaBarraBinding.inflate(layoutInflater, binding.listaCategorias, false)
            fila.icono.setImageResource(iconos.getResourceId(cat, 0))
            fila.nombre.text = nombres[cat]
            fila.importe.text = Dinero.formatear(importe)
            fila.barra.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, cuota)
            fila.resto.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f - cuota)
            binding.listaCategorias.addView(fila.root)
        }
        iconos.recycle()

        val filas = Balance.calcular(c)
        binding.tablaBalance.removeAllViews()
        ItemBalanceFilaBinding.inflate(layoutInflater, binding.tablaBalance, false).apply {
            colNombre.setText(R.string.informe_col_nombre)
            colPagado.setText(R.string.informe_col_pagado)
            colCorresponde.setText(R.string.informe_col_corresponde)
            colSaldo.setText(R.string.informe_col_saldo)
            listOf(colNombre, colPagado, colCorresponde, colSaldo).forEach { it.setTypeface(it.typeface, Typeface.BOLD) }
            binding.tablaBalance.addView(root)
        }
        for (f in filas) {
            val fila = ItemBalanceFilaBinding.inflate(layoutInflater, binding.tablaBalance, false)
            fila.colNombre.text = f.asistente.nombre
            fila.colPagado.text = Dinero.formatear(f.pagadoCents)
            fila.colCorresponde.text = Dinero.formatear(f.correspondeCents)
            fila.colSaldo.text = conSigno(f.saldoCents)
            binding.tablaBalance.addView(fila.root)
        }

        binding.listaSaldos.removeAllViews()
        for (f in filas) {
            val a = f.asistente
            val tarjeta = ItemSaldoBinding.inflate(layoutInflater, binding.listaSaldos, false)
            tarjeta.avatar.text = a.nombre.take(1).uppercase()
            tarjeta.nombre.text = a.nombre
            tarjeta.saldo.text = conSigno(f.saldoCents)
            tarjeta.detalle.setText(
                when {
                    f.saldoCents > 0 -> R.string.informe_le_deben
                    f.saldoCents < 0 -> R.string.informe_debe
                    else -> R.string.informe_en_paz
                }
            )
            tarjeta.liquidado.isChecked = a.liquidado
            tarjeta.liquidado.setOnCheckedChangeListener { _, marcado -> marcarLiquidado(a, marcado) }
            binding.listaSaldos.addView(tarjeta.root)
        }

        binding.listaTransferencias.removeAllViews()
        for (t in Balance.transferencias(filas)) {
            val fila = ItemTransferenciaBinding.inflate(layoutInflater, binding.listaTransferencias, false)
            val importe = Dinero.formatear(t.cents)
            fila.texto.text = getString(R.string.informe_transferencia, t.de.nombre, t.a.nombre, importe)
            fila.btnPedirPago.setOnClickListener {
                compartir(
                    Ajustes.plantilla(this).replace("{nombre}", t.de.nombre)
                        .replace("{importe}", importe).replace("{evento}", ev.titulo)
                )
            }
            binding.listaTransferencias.addView(fila.root)
        }
    }

    private fun marcarLiquidado(a: Asistente, marcado: Boolean) {
        lifecycleScope.launch {
            val dao = AppDatabase.get(this@InformeActivity).dao()
            dao.actualizarAsistente(a.copy(liquidado = marcado, actualizadoMillis = System.currentTimeMillis()))
            dao.registrar(
                eventoId, "liquidado",
                getString(if (marcado) R.string.informe_registro_liquidado else R.string.informe_registro_no_liquidado, a.nombre)
            )
            val c = dao.eventoCompleto(eventoId) ?: return@launch
            datos = c
            NotificationScheduler.reprogramar(this@InformeActivity, c.evento, pagosPendientes = !c.saldado)
        }
    }

    private fun textoInforme(c: EventoCompleto): String {
        val filas = Balance.calcular(c)
        return buildString {
            appendLine(c.evento.titulo)
            appendLine(getString(R.string.informe_total_gastado, Dinero.formatear(c.totalGastadoCents)))
            appendLine()
            filas.forEach {
                appendLine(
                    getString(
                        R.string.informe_linea_balance, it.asistente.nombre, Dinero.formatear(it.pagadoCents),
                        Dinero.formatear(it.correspondeCents), conSigno(it.saldoCents)
                    )
                )
            }
            appendLine()
            Balance.transferencias(filas).forEach {
                appendLine(getString(R.string.informe_transferencia, it.de.nombre, it.a.nombre, Dinero.formatear(it.cents)))
            }
        }.trim()
    }

    private fun compartir(texto: String) {
        val envio = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, texto)
        startActivity(Intent.createChooser(envio, getString(R.string.informe_compartir_con)))
    }
}
