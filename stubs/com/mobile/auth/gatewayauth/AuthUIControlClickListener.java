/*
 * Plain stand-in for com.mobile.auth.gatewayauth.AuthUIControlClickListener (see PhoneNumberAuthHelper).
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
