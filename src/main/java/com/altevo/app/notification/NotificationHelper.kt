/*
 * Posts reminder notifications that open EventoDetalleActivity for the given event. notificar
 * checks the runtime permission on Android 13 and later, makes sure the channel exists and then
 * posts; notificarPagosPendientes only lengthens the text before delegating to it. The caller's id
 * serves as both the notification id and the PendingIntent request code, so reusing an id replaces
 * the earlier notification and its intent.
 */
package com.altevo.app.notification

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.altevo.app.R
import com.altevo.app.ui.EventoDetalleActivity

/** Publica los recordatorios en el canal "recordatorios"; tocarlos abre el evento. */
object NotificationHelper {
    const val CANAL = "recordatorios"

    fun notificar(context: Context, id: Int, titulo: String, texto: String, eventoId: Long) {
        // From API 33 on, posting needs POST_NOTIFICATIONS; without that grant the method returns
        // and nothing is posted.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) return
        val nm = NotificationManagerCompat.from(context)
        // Creating a channel that already exists only refreshes its name and description, so this
        // runs on every call and needs no separate setup step.
        nm.createNotificationChannel(
            NotificationChannelCompat.Builder(CANAL, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.notif_canal_nombre))
                .setDescription(context.getString(R.string.notif_canal_descripcion))
                .build()
        )
        val abrir = Intent(context, EventoDetalleActivity::class.java)
            .putExtra(EventoDetalleActivity.EXTRA_EVENTO_ID, eventoId)
        // Request code id gives each notification its own PendingIntent. FLAG_UPDATE_CURRENT puts
        // the latest eventoId into it, and FLAG_IMMUTABLE is required from API 31.
        val pi = PendingIntent.getActivity(context, id, abrir, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notificacion = NotificationCompat.Builder(context, CANAL)
            .setSmallIcon(R.drawable.ic_nube)
            .setContentTitle(titulo)
            .setContentText(texto)
            .setStyle(NotificationCompat.BigTextStyle().bigText(texto))
            .setContentIntent(pi)
            .setAutoCancel(true)
            .build()
        nm.notify(id, notificacion)
    }

    fun notificarPagosPendientes(context: Context, id: Int, titulo: String, texto: String, eventoId: Long, meDeben: Boolean) {
        // The extra line is appended, after a newline, only when meDeben is true.
        val completo = if (meDeben) texto + "\n" + context.getString(R.string.notif_me_deben) else texto
        notificar(context, id, titulo, completo, eventoId)
    }
}
