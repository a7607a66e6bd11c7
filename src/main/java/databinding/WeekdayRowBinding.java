/*
 * Binds the weekday_row layout; the binding carries no child views, only the root LinearLayout.
 * LegendBinding builds one through bind from the view it finds with ID legendLayout, while inflate
 * inflates the layout, adds it to the parent when asked and calls the same bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralmerio.hindi.calendar.lanvomex.R;

public final class WeekdayRowBinding {
    @NonNull
    private final LinearLayout rootView;

    private WeekdayRowBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeekdayRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeekdayRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.weekday_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeekdayRowBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Nothing is looked up, so binding succeeds for any non-null LinearLayout, while any other
        // view type fails this cast.
        return new WeekdayRowBinding((LinearLayout) rootView);
    }
}
