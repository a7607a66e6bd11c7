package app.provider;

import javax.inject.Provider;

/**
 * Marker interface for providers.
 */
public interface TypedProvider<T> extends Provider<T> {}
