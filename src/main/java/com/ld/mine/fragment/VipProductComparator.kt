package com.ld.mine.fragment

import com.bralavan.connect.pay.entry.Product

// Orders products by viptype descending, then by productid ascending.
class VipProductComparator : Comparator<Product> {
    override fun compare(o1: Product, o2: Product): Int {
        return if (o1.viptype != o2.viptype) {
            // Higher viptype sorts first: o1 viptype 3 against 1 gives -2.
            o2.viptype - o1.viptype
        } else {
            o1.productid - o2.productid
        }
    }
}
