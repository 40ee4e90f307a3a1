package com.altevo.app.sync

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.util.zip.Deflater
import java.util.zip.Inflater

// android.util.Base64: java.util.Base64 needs API 26 and minSdk is 24.
/** Texto comprimido (Deflate, maxima compresion) en Base64: solo ASCII, apto para QR y sync. */
object SyncCodec {
    fun comprimir(texto: String): String {
        val deflater = Deflater(Deflater.BEST_COMPRESSION)
        deflater.setInput(texto.toByteArray(Charsets.UTF_8))
        deflater.finish()
        val salida = ByteArrayOutputStream()
        val buffer = ByteArray(4096)
        while (!deflater.finished()) salida.write(buffer, 0, deflater.deflate(buffer))
        deflater.end()
        return Base64.encodeToString(salida.toByteArray(), Base64.NO_WRAP)
    }

    fun descomprimir(texto: String): String {
        val inflater = Inflater()
        inflater.setInput(Base64.decode(texto, Base64.DEFAULT))
        val salida = ByteArrayOutputStream()
        val buffer = ByteArray(4096)
        while (!inflater.finished()) {
            val n = inflater.inflate(buffer)
            // Truncated input: stop instead of looping forever.
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break
            salida.write(buffer, 0, n)
        }
        inflater.end()
        return salida.toString("UTF-8")
    }
}
