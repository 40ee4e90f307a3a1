package com.altevo.app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import com.altevo.app.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Cada binding del primer commit infla y enlaza su layout: un layout que se aparta de su binding falla. */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun cadaBindingEnlazaSuLayout() {
        val contexto = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Altevo)
        val inflater = LayoutInflater.from(contexto)
        val bindings = listOf(
            ActivityAddEditEventoBinding::class.java, ActivityApunteBinding::class.java,
            ActivityEventoDetalleBinding::class.java, ActivityInformeBinding::class.java,
            ActivityMainBinding::class.java, ActivityRegistroBinding::class.java,
            ActivitySettingsBinding::class.java, DialogAsistenteBinding::class.java,
            DialogQrBinding::class.java, ItemAdjuntoBinding::class.java, ItemApunteBinding::class.java,
            ItemAsistenteEditBinding::class.java, ItemAsistenteMiniBinding::class.java,
            ItemBalanceFilaBinding::class.java, ItemCategoriaBarraBinding::class.java,
            ItemChipChoiceBinding::class.java, ItemEventoBinding::class.java,
            ItemRegistroBinding::class.java, ItemRepartoBinding::class.java,
            ItemSaldoBinding::class.java, ItemTransferenciaBinding::class.java
        )
        for (clase in bindings) {
            val binding = clase.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            assertNotNull(clase.simpleName, binding.root)
        }
    }
}
