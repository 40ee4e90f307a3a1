/*
 * Renders text as a square QR bitmap: ZXing encodes it into a bit matrix of the requested size,
 * which is copied into black and white pixels.
 */
package com.altevo.app.sync

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Generación local de códigos QR.
 */
object QrUtil {

    /**
     * Límite de caracteres para el contenido de un QR.
     */
    const val MAX_CARACTERES = 1200

    fun generar(texto: String, tamano: Int): Bitmap {
        val hints = mapOf(
            EncodeHintType.MARGIN to 2,
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.L,
            EncodeHintType.CHARACTER_SET to "ISO-8859-1",
        )
        val matriz = QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, tamano, tamano, hints)
        val bmp = Bitmap.createBitmap(tamano, tamano, Bitmap.Config.RGB_565)
        // One row buffer is reused for every y, and each row is written with a single setPixels
        // call.
        val pixels = IntArray(tamano)
        for (y in 0 until tamano) {
            for (x in 0 until tamano) {
                // A set matrix bit marks a dark module.
                pixels[x] = if (matriz[x, y]) Color.BLACK else Color.WHITE
            }
            bmp.setPixels(pixels, 0, tamano, 0, y, tamano, 1)
        }
        return bmp
    }
}
