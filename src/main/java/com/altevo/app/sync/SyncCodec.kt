package com.altevo.app.sync

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.util.zip.DeflaterOutputStream
import java.util.zip.InflaterInputStream

/** Deflate en Base64 (solo ASCII, para QR y sync); android.util.Base64 porque minSdk es 24. */
object SyncCodec {
    fun comprimir(texto: String): String {
        val salida = ByteArrayOutputStream()
        DeflaterOutputStream(salida).use { it.write(texto.toByteArray()) }
        return Base64.encodeToString(salida.toByteArray(), Base64.NO_WRAP)
    }

    fun descomprimir(texto: String) = InflaterInputStream(Base64.decode(texto, Base64.DEFAULT).inputStream()).use { String(it.readBytes()) }
}
