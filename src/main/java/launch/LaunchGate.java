package launch;

/**
 * Runs a launch once the gate lets it through; the callback completes it.
 */
public class LaunchGate {

    public interface Callback {
        void complete();
    }

    public static void start(Callback callback) {
        callback.complete();
    }
}
