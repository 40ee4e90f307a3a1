/*
 * Sets or cancels the two alarms per event that fire ReminderReceiver. reprogramar decides each
 * alarm from the event and the settings and cancels any alarm that no longer applies, so it can be
 * called after every edit; cancelar removes both. Both methods rebuild the same PendingIntent
 * through pendiente, and AlarmManager matches on request code and intent, so a cancel reaches the
 * alarm that was set earlier.
 */
package com.altevo.app.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.altevo.app.config.Ajustes
import com.altevo.app.data.Evento
import java.util.Calendar

/**
 * Alarmas (inexactas, sin permiso de alarma exacta) que llegan a ReminderReceiver:
 * "evento" a las 9:00 del dia del evento, "pagos" cada dia mientras el evento cerrado tenga pagos pendientes.
 */
object NotificationScheduler {

    fun reprogramar(context: Context, evento: Evento, pagosPendientes: Boolean) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val ahora = System.currentTimeMillis()

        // Same calendar day as fechaMillis at 09:00:00.000 in the device's time zone; for example,
        // an event dated 18:30 yields that date at 09:00.
        val nueve = Calendar.getInstance().apply {
            timeInMillis = evento.fechaMillis
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val piEvento = pendiente(context, evento, "evento")
        // Only a future time is set. If 9:00 has already passed or the setting is off, any pending
        // alarm for this event is cancelled.
        if (nueve > ahora && Ajustes.notifEvento(context)) am.set(AlarmManager.RTC_WAKEUP, nueve, piEvento)
        else am.cancel(piEvento)

        val piPagos = pendiente(context, evento, "pagos")
        if (evento.cerrado && pagosPendientes && Ajustes.notifPagos(context)) {
            // First fires one day from now and then daily, inexactly, so the system may shift it.
            // Calling again replaces the repetition, because the PendingIntent is the same.
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, ahora + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, piPagos)
        } else am.cancel(piPagos)
    }

    fun cancelar(context: Context, evento: Evento) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        am.cancel(pendiente(context, evento, "evento"))
        am.cancel(pendiente(context, evento, "pagos"))
    }

    // Request codes as ReminderReceiver's notification ids: eventoId*2 ("evento"), eventoId*2+1 ("pagos").
    private fun pendiente(context: Context, evento: Evento, tipo: String): PendingIntent {
        val intent = Intent(context, ReminderReceiver::class.java)
            .putExtra(ReminderReceiver.EXTRA_TIPO, tipo)
            .putExtra(ReminderReceiver.EXTRA_EVENTO_ID, evento.id)
        // For example, event id 5 gives request code 10 for "evento" and 11 for "pagos", so the
        // two alarm types never share a code.
        val codigo = (evento.id * 2 + if (tipo == "pagos") 1 else 0).toInt()
        return PendingIntent.getBroadcast(context, codigo, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
