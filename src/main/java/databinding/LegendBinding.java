/*
 * Binds the legend layout: it inflates or takes a root LinearLayout, finds the child with ID
 * legendLayout and wraps it in a WeekdayRowBinding exposed as legendLayout. Both inflate overloads
 * end in bind, which either returns a complete binding or throws a NullPointerException naming the
 * missing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralmerio.hindi.calendar.lanvomex.R;

public final class LegendBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WeekdayRowBinding legendLayout;

    private LegendBinding(@NonNull LinearLayout rootView,
            @NonNull WeekdayRowBinding legendLayout) {
        this.rootView = rootView;
        this.legendLayout = legendLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LegendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LegendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for it, but attaching is
        // left to the addView below, so the view is added at most once.
        View root = inflater.inflate(R.layout.legend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LegendBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last ID looked up, so a break out of this block reports exactly the view
        // that was not found.
        missingId: {
            id = R.id.legendLayout;
            View legendLayout = rootView.findViewById(id);
            if (legendLayout == null) {
                break missingId;
            }
            WeekdayRowBinding binding_legendLayout = WeekdayRowBinding.bind(legendLayout);

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new LegendBinding((LinearLayout) rootView, binding_legendLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
