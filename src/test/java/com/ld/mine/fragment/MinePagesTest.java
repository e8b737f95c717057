package com.ld.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ld.mine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Redeem (J20) and feedback (J22), opened in the app's page host as the mine tab opens them, and
 * the connection-error help (J31) as the home screen's help link opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest extends MineTestBase {

    @Test
    public void redeemRefusesEmptyAndUnknownCodesAndAcceptsAnIssuedOne() throws Exception {
        RedeemFragment redeem = host(RedeemFragment.class);
        redeem.binding.redeemButton.performClick();
        assertNull(latestToast());
        redeem.binding.codeInput.setText("NOSUCHCODE");
        redeem.binding.redeemButton.performClick();
        waitFor(() -> "invalid cdkey".equals(latestToast()));
        server.addCdkey("GIFT-" + user.uid, 7);
        redeem.binding.codeInput.setText("GIFT-" + user.uid);
        redeem.binding.redeemButton.performClick();
        waitFor(() -> redeem.getString(R.string.redeem_success).equals(latestToast()));
        assertTrue(((Number) server.user(user.uid).get("cutofftime")).longValue() > System.currentTimeMillis() / 1000);
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndSendsOneWithTheLog() throws Exception {
        FeedbackFragment feedback = host(FeedbackFragment.class);
        feedback.binding.submitButton.performClick();
        assertEquals(feedback.getString(R.string.describ_problem), latestToast());
        assertTrue(server.feedback(user.uid).isEmpty());

        feedback.binding.descriptionEditText.setText("The picture freezes");
        feedback.binding.contactEditText.setText("qq 12345");
        feedback.binding.submitButton.performClick();
        waitFor(() -> server.feedback(user.uid).size() == 1);
        Map<String, Object> sent = server.feedback(user.uid).get(0);
        assertEquals("The picture freezes", sent.get("fbdesc"));
        assertEquals("qq 12345", sent.get("fbcm"));
        String logPath = String.valueOf(sent.get("logurl")).replace(server.baseUrl() + "/", "");
        assertTrue(server.upload(logPath).length > 0);
    }

    @Test
    public void connectionHelpOpensTheHelpPage() throws Exception {
        ConnectErrorFragment help = host(ConnectErrorFragment.class);
        help.binding.link1.performClick();
        android.content.Intent page = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, page.getAction());
        assertEquals(app.config.AppUrls.baseUrl + "/ldy2", page.getDataString());
    }
}
