/*
 * Builds the read-only report for one event: totals, spending per category, each attendee's
 * balance, and the payments that settle them. Balance turns entries into per-attendee cents: each
 * amount is split into whole cents by the largest-remainder rule, then summed into paid, owed and
 * net balance. transferencias then matches the biggest debtor with the biggest creditor again and
 * again. InformeActivity loads the event once in onCreate, draws every section and gathers the
 * same texts into one shareable report. The only write is the settled checkbox, which updates the
 * attendee, logs it and reschedules notifications.
 */
package com.altevo.app.ui

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updateLayoutParams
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
import kotlin.math.floor

/** Cuentas del informe: balance por asistente y pagos que lo saldan. */
object Balance {
    /**
     * A positive balance means the attendee paid more than their share and is owed money; a
     * negative one means they owe.
     */
    class Fila(val asistente: Asistente, val pagadoCents: Long, val correspondeCents: Long) {
        val saldoCents get() = pagadoCents - correspondeCents
    }

    class Transferencia(val de: Asistente, val a: Asistente, val cents: Long)

    /** Partes en cents que suman exactamente gastadoCents: los cents sobrantes van a los de mayor resto. */
    fun partes(gastadoCents: Long, repartos: List<Reparto>): List<Long> {
        /**
         * Shares are computed in the same order as repartos, so the result lines up index by index
         * with them.
         */
        val exactas = repartos.map { gastadoCents * it.porcentaje / 100 }
        // The epsilon keeps 2999.9999999 (from 100/3 %) from flooring to 2999.
        val partes = exactas.map { floor(it + 1e-6).toLong() }.toMutableList()
        val sobra = (gastadoCents - partes.sum()).toInt()
        /**
         * The leftover cents go one each to the largest fractional parts. For example, 10000 split
         * over three 33.33…% shares gives 3333 each, which is 1 short, so one share becomes 3334.
         * With no repartos the result is empty and nobody is charged.
         */
        exactas.indices.sortedByDescending { exactas[it] - partes[it] }.take(sobra).forEach { partes[it]++ }
        return partes
    }

    fun calcular(c: EventoCompleto): List<Fila> {
        // Pairs each attendee id with its cent share for every entry; zip relies on partes keeping
        // the order of repartos.
        val cuotas = c.apuntes.flatMap { ap -> ap.repartos.map { it.asistenteId }.zip(partes(ap.apunte.gastadoCents, ap.repartos)) }
        // Paid adds up the full amounts of the entries where the attendee is the payer; owed adds
        // up that attendee's shares across all entries.
        return c.asistentes.map { a ->
            Fila(
                a,
                c.apuntes.filter { it.apunte.pagadorId == a.id }.sumOf { it.apunte.gastadoCents },
                cuotas.filter { it.first == a.id }.sumOf { it.second }
            )
        }
    }

    /** El mayor deudor paga al mayor acreedor, hasta que nadie debe. */
    fun transferencias(filas: List<Fila>): List<Transferencia> {
        // Works on a copy of the balances keyed by attendee, so the rows passed in are not
        // changed.
        val saldos = filas.associate { it.asistente to it.saldoCents }.toMutableMap()
        val resultado = mutableListOf<Transferencia>()
        while (true) {
            val deudor = saldos.minByOrNull { it.value } ?: break
            val acreedor = saldos.maxByOrNull { it.value }!!
            // Each step moves the smaller of the debt and the credit. For balances A +60, B −40, C
            // −20: B pays A 40, then C pays A 20, then every balance is 0 and the loop ends.
            val cents = minOf(-deudor.value, acreedor.value)
            // The loop stops once nobody is negative or nobody is positive; empty input already
            // stops at the minimum lookup above.
            if (cents <= 0) break
            resultado += Transferencia(deudor.key, acreedor.key, cents)
            saldos[deudor.key] = deudor.value + cents
            saldos[acreedor.key] = acreedor.value - cents
        }
        return resultado
    }
}

class InformeActivity : AppCompatActivity() {
    companion object { const val EXTRA_EVENTO_ID = "evento_id" }

    private lateinit var binding: ActivityInformeBinding
    private val dao by lazy { AppDatabase.get(this).dao() }

    override fun onCreate(savedInstanceState: Bundle?) {
        aplicarTema()
        super.onCreate(savedInstanceState)
        binding = ActivityInformeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        lifecycleScope.launch {
            // If the event is missing, the screen closes instead of drawing.
            mostrar(dao.eventoCompleto(intent.getLongExtra(EXTRA_EVENTO_ID, 0L)) ?: return@launch finish())
        }
    }

    /**
     * Runs once per screen, so views are added without clearing first.
     */
    private fun mostrar(c: EventoCompleto) {
        val ev = c.evento
        val total = c.totalGastadoCents
        val presupuestado = c.apuntes.sumOf { it.apunte.presupuestadoCents }
        binding.subtitulo.text = getString(R.string.informe_subtitulo, ev.titulo, DateFormat.getDateInstance(DateFormat.LONG).format(ev.fechaMillis))
        binding.total.text = Dinero.formatear(total)
        val subtotales = listOf(
            getString(R.string.informe_total_gastado, Dinero.formatear(total)),
            getString(R.string.informe_total_presupuestado, Dinero.formatear(presupuestado)),
            getString(R.string.informe_diferencia, Dinero.formatear(total - presupuestado))
        )
        subtotales.forEach { binding.subtotales.addView(TextView(this).apply { text = it }) }

        val nombres = resources.getStringArray(R.array.categorias)
        val iconos = resources.obtainTypedArray(R.array.categorias_iconos)
        // Categories are drawn in index order. Each bar is weighted by its share of the total:
        // 2500 out of 10000 gives weights 0.25 and 0.75.
        c.apuntes.groupBy { it.apunte.categoria }.toSortedMap().forEach { (cat, aps) ->
            val importe = aps.sumOf { it.apunte.gastadoCents }
            // The divisor is at least 1, so a total of 0 gives a zero-width bar instead of a
            // division by zero.
            val cuota = importe.toFloat() / maxOf(total, 1)
            val fila = ItemCategoriaBarraBinding.inflate(layoutInflater, binding.listaCategorias, true)
            fila.icono.setImageResource(iconos.getResourceId(cat, 0))
            fila.nombre.text = nombres[cat]
            fila.importe.text = Dinero.formatear(importe)
            fila.barra.updateLayoutParams<LinearLayout.LayoutParams> { weight = cuota }
            fila.resto.updateLayoutParams<LinearLayout.LayoutParams> { weight = 1 - cuota }
        }
        iconos.recycle()

        val filas = Balance.calcular(c)
        val celdas = filas.map {
            listOf(it.asistente.nombre, Dinero.formatear(it.pagadoCents), Dinero.formatear(it.correspondeCents), Dinero.formatear(it.saldoCents))
        }
        val cabecera = listOf(R.string.informe_col_nombre, R.string.informe_col_pagado, R.string.informe_col_corresponde, R.string.informe_col_saldo)
        // The header goes in as the first row, then one row per attendee; zip fills the four
        // columns in order.
        for (textos in listOf(cabecera.map(::getString)) + celdas) {
            val fila = ItemBalanceFilaBinding.inflate(layoutInflater, binding.tablaBalance, true)
            listOf(fila.colNombre, fila.colPagado, fila.colCorresponde, fila.colSaldo).zip(textos) { col, texto -> col.text = texto }
        }

        for (f in filas) {
            val a = f.asistente
            val tarjeta = ItemSaldoBinding.inflate(layoutInflater, binding.listaSaldos, true)
            tarjeta.avatar.text = a.nombre.take(1).uppercase()
            tarjeta.nombre.text = a.nombre
            tarjeta.saldo.text = Dinero.formatear(f.saldoCents)
            tarjeta.detalle.setText(
                when {
                    f.saldoCents > 0 -> R.string.informe_le_deben
                    f.saldoCents < 0 -> R.string.informe_debe
                    else -> R.string.informe_en_paz
                }
            )
            tarjeta.liquidado.isChecked = a.liquidado
            // Changes are saved as soon as the box is toggled; the balances on screen are not
            // recomputed.
            tarjeta.liquidado.setOnCheckedChangeListener { _, marcado -> marcarLiquidado(a, marcado) }
        }

        // Builds each payment row and also collects its text, which is reused in the shared
        // report.
        val transferencias = Balance.transferencias(filas).map { t ->
            val importe = Dinero.formatear(t.cents)
            val fila = ItemTransferenciaBinding.inflate(layoutInflater, binding.listaTransferencias, true)
            fila.texto.text = getString(R.string.informe_transferencia, t.de.nombre, t.a.nombre, importe)
            fila.btnPedirPago.setOnClickListener {
                // The saved template's {nombre}, {importe} and {evento} placeholders are filled
                // with the debtor, the formatted amount and the event title.
                compartir(Ajustes.plantilla(this).replace("{nombre}", t.de.nombre).replace("{importe}", importe).replace("{evento}", ev.titulo))
            }
            fila.texto.text
        }

        // The four cells of each balance row are spread as arguments to the line format.
        val lineas = celdas.map { getString(R.string.informe_linea_balance, *it.toTypedArray()) }
        binding.btnCompartirInforme.setOnClickListener {
            // The report runs in this order: subtitle, subtotals, balance lines, then payments,
            // one item per line.
            compartir((listOf(binding.subtitulo.text) + subtotales + lineas + transferencias).joinToString("\n"))
        }
    }

    private fun marcarLiquidado(a: Asistente, marcado: Boolean) = lifecycleScope.launch {
        dao.actualizarAsistente(a.copy(liquidado = marcado, actualizadoMillis = System.currentTimeMillis()))
        dao.registrar(
            a.eventoId, "liquidado",
            getString(if (marcado) R.string.informe_registro_liquidado else R.string.informe_registro_no_liquidado, a.nombre)
        )
        // The event is read again after the update, so settled reflects the new flag before
        // notifications are rescheduled.
        val c = dao.eventoCompleto(a.eventoId)!!
        NotificationScheduler.reprogramar(this@InformeActivity, c.evento, pagosPendientes = !c.saldado)
    }

    private fun compartir(texto: String) {
        val envio = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, texto)
        startActivity(Intent.createChooser(envio, getString(R.string.informe_compartir_con)))
    }
}
