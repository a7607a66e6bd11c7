/*
 * Builds a typed handle for the activity_home layout: a ConstraintLayout root holding an
 * ad_container FrameLayout and a nav_view BottomNavigationView. inflate creates the view tree and
 * hands it to bind. bind checks the ad container first and then the navigation view, and throws a
 * NullPointerException naming the first one it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.ralmerio.hindi.calendar.lanvomex.R;

public final class ActivityHomeBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final BottomNavigationView navView;

    private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer,
                                @NonNull BottomNavigationView navView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.navView = navView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent but not attaching lets the inflater build layout params from the
        // parent; attaching is left to the check below.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, and the parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // If ad_container is missing, nav_view is never looked up, and id still names ad_container
        // for the message.
        int id = R.id.ad_container;
        FrameLayout adContainer = rootView.findViewById(id);
        if (adContainer != null) {
            id = R.id.nav_view;
            BottomNavigationView navView = rootView.findViewById(id);
            if (navView != null) {
                // A root that is not a ConstraintLayout throws ClassCastException here.
                return new ActivityHomeBinding((ConstraintLayout) rootView, adContainer, navView);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
