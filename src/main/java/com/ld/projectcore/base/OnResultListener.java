package com.ld.projectcore.base;

import android.content.Intent;

/**
 * Receives the result of a page started through LDActivity.startActivity / startFragment.
 */
public interface OnResultListener {
    void onResult(int resultCode, Intent data);
}
