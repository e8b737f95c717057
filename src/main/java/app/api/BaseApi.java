package app.api;

/**
 * The common type of the Retrofit service interfaces that ServiceLocator builds.
 */
public interface BaseApi {
}
