package com.altevo.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Arranca la app como lo hace su anfitrion aqui (Robolectric): la actividad LAUNCHER del
 * manifiesto, imprime lo que muestra la pantalla y guarda target/arranque.png.
 * mvn test -Dtest=Arranque
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class Arranque {
    @Test
    fun arrancar() {
        val app = RuntimeEnvironment.getApplication()
        val lanzador = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val nombre = app.packageManager.queryIntentActivities(lanzador, 0).first().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val clase = Class.forName(nombre) as Class<android.app.Activity>
        val actividad = Robolectric.buildActivity(clase, lanzador).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        val raiz = actividad.window.decorView
        println("Pantalla: $nombre")
        imprimir(raiz)
        val bmp = Bitmap.createBitmap(raiz.width, raiz.height, Bitmap.Config.ARGB_8888)
        raiz.draw(Canvas(bmp))
        File("target").mkdirs()
        File("target/arranque.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Captura: target/arranque.png")
    }

    private fun imprimir(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotBlank()) println("  ${v.javaClass.simpleName}: ${v.text}")
        if (v is ViewGroup) for (i in 0 until v.childCount) imprimir(v.getChildAt(i))
    }
}
