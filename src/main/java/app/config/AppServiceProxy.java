package app.config;

/**
 * The app's services as the shared code reaches them: login plug-in, device id, language.
 */
public enum AppServiceProxy {
    INSTANCE
}
