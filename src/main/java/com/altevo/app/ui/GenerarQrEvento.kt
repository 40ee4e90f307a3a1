package com.altevo.app.ui

import android.graphics.Bitmap
import com.altevo.app.sync.QrUtil

suspend fun EventoDetalleActivity.generarQrEvento(carga: String): Bitmap {
    // Every QR uses the fixed size 800.
    return QrUtil.generar(carga, 800)
}
