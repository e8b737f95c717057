/*
 * Runs a startup chain: initOaid requests the OAID asynchronously, onOaidLoaded logs it and only
 * then starts LdAnalytics, and onAnalyticsInit logs the result and sends an ad_active event with
 * common parameters.
 */
package app.ads;

import com.ld.projectcore.analysis.Analysis;

import analytics.LdAnalytics;

import logging.Logger;

public class EventInitHelper {

    public static final String TAG = "Event--LDEventUtils:";

    public static void initOaid() {
        OaidHelper.getOaidAsync(EventInitHelper::onOaidLoaded);
    }

    public static void onOaidLoaded(String oaid) {
        Logger.log(TAG, "OaidUtils.getOaid ==> " + oaid);

        // Analytics starts even when oaid is null, which is the value passed without user
        // agreement.
        LdAnalytics.init(EventInitHelper::onAnalyticsInit);
    }

    public static void onAnalyticsInit(Object data, Throwable ex) {
        Logger.log(TAG, "LDAnalysis.init %s %s", data, ex);
        Analysis.event("ad_active")
                .withCommonParams()
                .send();
    }
}
