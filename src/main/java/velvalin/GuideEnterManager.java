package velvalin;

import android.os.Bundle;

import com.ld.mine.R;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.LDWebViewFragment;

import app.config.AppUrls;

/**
 * The medal / PC guide entry. Holds the locale code of the medal question list in use.
 */
public class GuideEnterManager {
    private static final GuideEnterManager INSTANCE = new GuideEnterManager();

    public String url;

    public static GuideEnterManager getInstance() {
        return INSTANCE;
    }

    // login
    /** The guide to the computer client, in a web page. */
    public void gotoVelvaLin(LDActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("title", activity.getString(R.string.certification_medal));
        bundle.putString("url", AppUrls.getWinUrl());
        activity.startFragment(LDWebViewFragment.class, bundle, null);
    }
}
