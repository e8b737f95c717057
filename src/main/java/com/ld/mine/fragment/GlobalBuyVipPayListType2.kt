package com.ld.mine.fragment

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

// Layout resolver for BindingAdapter.addType: always returns the same layout.
class GlobalBuyVipPayListType2(
    val layout: Int
) : Lambda<Int>(2), Function2<Any, Int, Int> {
    /**
     * Item and position are unused; each row resolves to this layout.
     */
    override fun invoke(item: Any, position: Int): Int {
        return layout
    }

}
