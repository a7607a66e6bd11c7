package app.di3;

import app.di3.d_2;

/** A {@link w8.a_2} implementation that memoizes the result of another {@link w8.a_2} using double-check locking. */
public final class ScopedProvider<T> implements w8.a_2<T>, n4.a_2<T> {
  /**
   * Sentinel distinct from every provided value, so a provider that returns null still counts as
   * done and is not called again.
   */
  private static final Object UNINITIALIZED = new Object();
  private volatile w8.a_2<T> provider;
  private volatile Object instance = UNINITIALIZED;

  private ScopedProvider(w8.a_2<T> provider) {
    this.provider = provider;
  }

  /**
   * Returns a {@link n4.a_2} that memoizes the value of the given provider.
   */
  @SuppressWarnings("unchecked")
  public static <P extends w8.a_2<T>, T> n4.a_2<T> lazy(P delegate) {
    // A delegate that already implements n4.a_2 is returned unchanged rather than wrapped.
    if (delegate instanceof n4.a_2) {
      return (n4.a_2<T>) delegate;
    }
    return new ScopedProvider<>(d_2.b(delegate));
  }

  /**
   * Returns a scoped {@link w8.a_2} which wraps the given {@link w8.a_2}.
   */
  public static <P extends w8.a_2<T>, T> w8.a_2<T> provider(P delegate) {
    d_2.b(delegate);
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
          instance = reentrantCheck(instance, result = provider.get());
          /* Null out the reference to the provider. We are never going to need it again, so we can make it eligible for GC. */
          provider = null;
        }
      }
    }
    return (T) result;
  }
}
