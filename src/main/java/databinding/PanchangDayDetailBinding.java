/*
 * Binds the panchang_day_detail layout: a summary view, itself bound as a PanchangSummaryBinding,
 * and the detailsList RecyclerView under a LinearLayout root. inflate builds layout params from
 * the given parent, adds the result to it only when asked, then calls bind. bind checks the two
 * views in order and stops at the first missing one, throwing a NullPointerException that carries
 * that view's resource name.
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

public final class PanchangDayDetailBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PanchangSummaryBinding detailScreenSummaryView;

    @NonNull
    public final RecyclerView detailsList;

    private PanchangDayDetailBinding(@NonNull LinearLayout rootView,
            @NonNull PanchangSummaryBinding detailScreenSummaryView,
            @NonNull RecyclerView detailsList) {
        this.rootView = rootView;
        this.detailScreenSummaryView = detailScreenSummaryView;
        this.detailsList = detailsList;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PanchangDayDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PanchangDayDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.panchang_day_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanchangDayDetailBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is left by break as soon as a lookup returns null; id still holds that
        // lookup's ID, which the code after the block turns into the message.
        missingId: {
            id = R.id.detailScreenSummaryView;
            View detailScreenSummaryView = rootView.findViewById(id);
            if (detailScreenSummaryView == null) {
                break missingId;
            }
            // The nested binding runs before detailsList is looked up. A view missing inside the
            // summary therefore throws from PanchangSummaryBinding.bind and names its own ID, even
            // when detailsList is absent too.
            PanchangSummaryBinding binding_detailScreenSummaryView = PanchangSummaryBinding.bind(detailScreenSummaryView);

            id = R.id.detailsList;
            RecyclerView detailsList = rootView.findViewById(id);
            if (detailsList == null) {
                break missingId;
            }

            return new PanchangDayDetailBinding((LinearLayout) rootView, binding_detailScreenSummaryView, detailsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
