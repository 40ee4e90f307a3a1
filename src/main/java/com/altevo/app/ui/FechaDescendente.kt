/*
 * Sorts entries newest first by passing fechaMillis to compareValues in swapped order, so equal
 * times compare as 0.
 */
package com.altevo.app.ui

import com.altevo.app.data.ApunteConRepartos

class FechaDescendente : Comparator<ApunteConRepartos> {
    override fun compare(a: ApunteConRepartos, b: ApunteConRepartos) =
        compareValues(b.apunte.fechaMillis, a.apunte.fechaMillis)
}
