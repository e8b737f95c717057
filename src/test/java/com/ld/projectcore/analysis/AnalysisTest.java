package com.ld.projectcore.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ld.projectcore.base.application.BaseApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.cloud.CloudServer;

/** Analytics events reach the collection service only after the privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    private static CloudServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CloudServer.start(); // before the Application makes its HTTP client
    }

    @Test
    public void noEventBeforeTheConsentOneAfter() throws Exception {
        Analysis.event("showAgreement").report();
        BaseApplication.getInstance().onAgree();
        Analysis.createEvent("ad_register").toAdPlatform().param("uid", "42").put("regTime", 1700L).send();

        long end = System.currentTimeMillis() + 10_000;
        while (server.events().size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // the agreement starts the analytics: its config, then "ad_active"
        List<Object> keys = server.events().stream().map(e -> e.get("eventKey")).sorted().collect(Collectors.toList());
        assertEquals(List.of("ad_active", "ad_register"), keys);
        Map<?, ?> properties = (Map<?, ?>) server.events().stream().filter(e -> "ad_register".equals(e.get("eventKey")))
                .findFirst().get().get("properties");
        assertEquals("42", properties.get("user_id"));
        assertEquals(1700.0, properties.get("reg_time"));
        assertTrue(((String) properties.get("ext_device_info")).contains("sdk_int"));
    }
}
