package app.di3;

/**
 * Marker interface for providers.
 */
public interface TypedProvider<T> extends w8.a_2<T> {}
