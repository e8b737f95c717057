package app.placeholder;

/**
 * Declares no members and is final, so it cannot be subclassed.
 */
public final class EmptyHolder {
}
