/*
 * Binds the fragment_home layout: a NestedScrollView root with a CalendarView, two festival
 * TextViews, and an included summary layout wrapped in its own PanchangSummaryBinding. bind checks
 * the views in a fixed order inside a labeled block. A missing view breaks out to a
 * NullPointerException naming the id tried last. Only after all four are found is the binding
 * built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.kizitonwose.calendarview.CalendarView;

import in.ralmerio.hindi.calendar.lanvomex.R;

public final class FragmentHomeBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final TextView festivalText;

    @NonNull
    public final TextView festivalTitle;

    @NonNull
    public final PanchangSummaryBinding summaryView;

    private FragmentHomeBinding(@NonNull NestedScrollView rootView,
            @NonNull CalendarView calendarView,
            @NonNull TextView festivalText,
            @NonNull TextView festivalTitle,
            @NonNull PanchangSummaryBinding summaryView) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.festivalText = festivalText;
        this.festivalTitle = festivalTitle;
        this.summaryView = summaryView;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; attaching happens below, and only when asked.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.calendarView;
            CalendarView calendarView = rootView.findViewById(id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.festivalText;
            TextView festivalText = rootView.findViewById(id);
            if (festivalText == null) {
                break missingId;
            }

            id = R.id.festivalTitle;
            TextView festivalTitle = rootView.findViewById(id);
            if (festivalTitle == null) {
                break missingId;
            }

            id = R.id.summaryView;
            // The summary is fetched as a plain View because it is the root of an included layout,
            // which gets its own binding below.
            View summaryView = rootView.findViewById(id);
            if (summaryView == null) {
                break missingId;
            }
            // PanchangSummaryBinding.bind checks the views inside the included layout, so an
            // exception thrown there leaves this method rather than reaching the missing-view
            // message below.
            PanchangSummaryBinding binding_summaryView = PanchangSummaryBinding.bind(summaryView);

            // The root must be a NestedScrollView, or this cast throws ClassCastException.
            return new FragmentHomeBinding((NestedScrollView) rootView, calendarView, festivalText, festivalTitle, binding_summaryView);
        }
        // The local String shadows the block label's name; id still holds whichever of the four
        // lookups failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
