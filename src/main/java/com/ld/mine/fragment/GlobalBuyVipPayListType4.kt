package com.ld.mine.fragment

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

// Layout resolver for BindingAdapter.addType: always returns the same layout.
class GlobalBuyVipPayListType4(
    val layout: Int
) : Lambda<Int>(2), Function2<Any, Int, Int> {
    /**
     * Both arguments are ignored, so every row gets this one layout.
     */
    override fun invoke(item: Any, position: Int): Int {
        return layout
    }

}
