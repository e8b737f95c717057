package com.ld.mine.fragment

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

// Layout resolver for BindingAdapter.addType: always returns the same layout.
class GlobalBuyVipProductListType2(
        val layout: Int
) : Lambda<Int>(2), Function2<Any, Int, Int> {
    /**
     * The result never depends on the item or its position.
     */
    override fun invoke(item: Any, position: Int): Int {
        return layout
    }

}
