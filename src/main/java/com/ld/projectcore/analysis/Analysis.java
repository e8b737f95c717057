package com.ld.projectcore.analysis;

import com.ld.projectcore.base.application.BaseApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import analytics.LdAnalytics;

/**
 * Analytics events: Analysis.event(name).param(..).report() hands the event to LdAnalytics, and
 * only after the user agreed to the privacy policy.
 */
public final class Analysis {

    private Analysis() {
    }

    public static Event event(String name) {
        return new Event(name);
    }

    public static final class Event {
        public final String name;
        public final Map<String, Object> params = new LinkedHashMap<>();

        Event(String name) {
            this.name = name;
        }

        public Event param(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public void report() {
            BaseApplication application = BaseApplication.getInstance();
            if (application == null || !application.isAgree()) {
                return;
            }
            LdAnalytics.reportEvent(name, params);
        }
    }
}
