package app.provider;

import dagger.Lazy;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** A {@link Provider} implementation that memoizes the result of another {@link Provider} using double-check locking. */
public final class ScopedProvider<T> implements Provider<T>, Lazy<T> {
  /**
   * Sentinel distinct from every provided value, so a provider that returns null still counts as
   * done and is not called again.
   */
  private static final Object UNINITIALIZED = new Object();
  private volatile Provider<T> provider;
  private volatile Object instance = UNINITIALIZED;

  private ScopedProvider(Provider<T> provider) {
    this.provider = provider;
  }

  /**
   * Returns a {@link Lazy} that memoizes the value of the given provider.
   */
  @SuppressWarnings("unchecked")
  public static <P extends Provider<T>, T> Lazy<T> lazy(P delegate) {
    // A delegate that already implements Lazy is returned unchanged rather than wrapped.
    if (delegate instanceof Lazy) {
      return (Lazy<T>) delegate;
    }
    return new ScopedProvider<>(Preconditions.checkNotNull(delegate));
  }

  /**
   * Returns a scoped {@link Provider} which wraps the given {@link Provider}.
   */
  public static <P extends Provider<T>, T> Provider<T> provider(P delegate) {
    Preconditions.checkNotNull(delegate);
    // Wrapping a ScopedProvider again would only add a second lock, so it is returned as is.
    if (delegate instanceof ScopedProvider) {
      return delegate;
    }
    return new ScopedProvider<>(delegate);
  }

  /**
   * A second result is accepted only if it is the very same object; a different one means a
   * reentrant get() built a second value.
   */
  public static Object reentrantCheck(Object currentInstance, Object newInstance) {
    boolean alreadyInitialized = currentInstance != UNINITIALIZED;
    if (alreadyInitialized && currentInstance != newInstance) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning"
              + " different results: "
              + currentInstance
              + " & "
              + newInstance
              + ". This is likely due to a circular dependency.");
    }
    return newInstance;
  }

  @SuppressWarnings("unchecked") // cast only happens when result comes from the provider
  @Override
  public T get() {
    // Double-checked locking: this volatile read skips the lock once a value is cached.
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          // The field is read again inside reentrantCheck because provider.get() may call back
          // into get() on this thread, since the lock is reentrant.
          result = provider.get();
          instance = reentrantCheck(instance, result);
          /* Null out the reference to the provider. We are never going to need it again, so we can make it eligible for GC. */
          provider = null;
        }
      }
    }
    return (T) result;
  }
}
