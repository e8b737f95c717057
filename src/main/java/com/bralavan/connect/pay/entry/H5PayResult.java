package com.bralavan.connect.pay.entry;

public class H5PayResult {
}
