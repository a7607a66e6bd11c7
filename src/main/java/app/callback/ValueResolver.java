package app.callback;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Resolves a string from an optional key and an optional bundle; may return null.
 */
public interface ValueResolver {
    /**
     * Either argument may be null, and so may the returned string.
     */
    @Nullable
    String resolve(@Nullable String valueId, @Nullable Bundle data);
}
