package velvalin;

/**
 * The medal / PC guide entry. Holds the locale code of the medal question list in use.
 */
public class GuideEnterManager {
    private static final GuideEnterManager INSTANCE = new GuideEnterManager();

    public String url;

    public static GuideEnterManager getInstance() {
        return INSTANCE;
    }
}
