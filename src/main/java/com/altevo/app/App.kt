package com.altevo.app

import android.app.Application
import androidx.work.Configuration
import com.altevo.app.config.Ajustes
import com.altevo.app.sync.SyncScheduler
import com.altevo.app.ui.aplicarModoNoche

/** Aplicacion: tema al arrancar, WorkManager propio (no hay fusion de manifiestos) y sync automatica. */
class App : Application(), Configuration.Provider {
    override fun onCreate() {
        super.onCreate()
        aplicarModoNoche(Ajustes.entero(this, Ajustes.TEMA))
        SyncScheduler.configurar(this)
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
