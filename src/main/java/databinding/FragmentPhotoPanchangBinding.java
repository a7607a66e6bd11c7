/*
 * Gives typed access to the fragment_photo_panchang layout: a LinearLayout root holding one
 * RecyclerView named calendarMonthList. inflate builds the view tree and passes it to bind, which
 * finds the list by ID. bind throws a NullPointerException carrying the list's resource name when
 * it is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import in.ralmerio.hindi.calendar.lanvomex.R;

public final class FragmentPhotoPanchangBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView calendarMonthList;

    private FragmentPhotoPanchangBinding(@NonNull LinearLayout rootView,
                                         @NonNull RecyclerView calendarMonthList) {
        this.rootView = rootView;
        this.calendarMonthList = calendarMonthList;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhotoPanchangBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPhotoPanchangBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here; it is added to the parent below
        // only when attachToParent is true, and then the parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_photo_panchang, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPhotoPanchangBinding bind(@NonNull View rootView) {
        // With a single required view there is no id variable or labeled block; the failure
        // message uses R.id.calendarMonthList directly.
        RecyclerView calendarMonthList = rootView.findViewById(R.id.calendarMonthList);
        if (calendarMonthList == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.calendarMonthList)));
        }
        // A root that is not a LinearLayout throws ClassCastException here, after the list lookup
        // has already succeeded.
        return new FragmentPhotoPanchangBinding((LinearLayout) rootView, calendarMonthList);
    }
}
