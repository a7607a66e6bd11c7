/*
 * Wraps the banner_ad layout, whose root FrameLayout is itself the ad container. bind does no
 * child lookup, so both fields refer to the same view object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralmerio.hindi.calendar.lanvomex.R;

public final class BannerAdBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    private BannerAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerAdBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and a null parent with attachToParent set
        // to true fails in addView.
        View root = inflater.inflate(R.layout.banner_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerAdBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The container is the root, not a child found by ID, so a layout whose root is not a
        // FrameLayout throws ClassCastException instead of the missing-view exception.
        FrameLayout adContainer = (FrameLayout) rootView;
        return new BannerAdBinding((FrameLayout) rootView, adContainer);
    }
}
