package app.provider;

import dagger.Lazy;
import dagger.internal.Preconditions;

/**
 * A provider which always returns the same instance.
 */
public final class InstanceFactory<T> implements TypedProvider<T>, Lazy<T> {
  static {
    new InstanceFactory<>(null);
  }

  /**
   * Fixed at construction; get() returns this same reference on every call.
   */
  private final T instance;

  private InstanceFactory(T instance) {
    this.instance = instance;
  }

  /**
   * Returns a factory that always supplies {@code instance}.
   *
   * @param instance The instance that this factory should provide.
   * @param <T> The type of the instance.
   * @return A factory that always supplies {@code instance}.
   */
  public static <T> TypedProvider<T> of(T instance) {
    // Only way to build an instance from outside this class.
    return new InstanceFactory<>(Preconditions.checkNotNull(instance, "instance cannot be null"));
  }

  @Override
  public T get() {
    return instance;
  }
}
