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

    public static Event createEvent(String name) {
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

        public Event put(String key, Object value) {
            return param(key, value);
        }

        // The parameter sets and platforms below name where an SDK build sends an event; here every
        // event goes to the one collection service (no ad, growth or third-party SDK in this build),
        // with the parameters its caller put.
        public Event withCommon() {
            return this;
        }

        public Event withCommonParams() {
            return this;
        }

        public Event withSpecial() {
            return this;
        }

        public Event withUserId() {
            return this;
        }

        public Event withUserProfile() {
            return this;
        }

        public Event withDefaults() {
            return this;
        }

        public Event asConversion() {
            return this;
        }

        public Event toThirdParty() {
            return this;
        }

        public Event toGrowthPlatform() {
            return this;
        }

        public Event toAdPlatform() {
            return this;
        }

        public void send() {
            report();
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
