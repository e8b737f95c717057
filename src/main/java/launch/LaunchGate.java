package launch;

/**
 * The step before a stream screen opens. Phone-to-phone control asks nothing more here: the
 * caller's own checks (link up, not an iPhone, not this phone) have passed, so it completes.
 */
public final class LaunchGate {

    public interface Callback {
        void complete();
    }

    private LaunchGate() {
    }

    public static void start(Callback callback) {
        callback.complete();
    }
}
