/*
 * Binds the cell_day layout, whose LinearLayout root holds a date TextView, a day ImageView and a
 * festival TextView. bind runs the lookups inside a labeled block. The first missing view breaks
 * out of the block, and the code after it turns the last id tried into a NullPointerException
 * naming that view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralmerio.hindi.calendar.lanvomex.R;

public final class CellDayBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cellDateText;

    @NonNull
    public final LinearLayout dayCellLayout;

    @NonNull
    public final ImageView dayIcon;

    @NonNull
    public final TextView festivalText;

    private CellDayBinding(@NonNull LinearLayout rootView,
            @NonNull TextView cellDateText,
            @NonNull LinearLayout dayCellLayout,
            @NonNull ImageView dayIcon,
            @NonNull TextView festivalText) {
        this.rootView = rootView;
        this.cellDateText = cellDateText;
        this.dayCellLayout = dayCellLayout;
        this.dayIcon = dayIcon;
        this.festivalText = festivalText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cell_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellDayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cellDateText;
            TextView cellDateText = rootView.findViewById(id);
            if (cellDateText == null) {
                break missingId;
            }

            // dayCellLayout is the root itself, so it needs no lookup and cannot be missing; it
            // and rootView are the same object.
            LinearLayout dayCellLayout = (LinearLayout) rootView;

            // If dayIcon is absent, id now holds R.id.dayIcon, so the message names dayIcon even
            // though cellDateText was found.
            id = R.id.dayIcon;
            ImageView dayIcon = rootView.findViewById(id);
            if (dayIcon == null) {
                break missingId;
            }

            id = R.id.festivalText;
            TextView festivalText = rootView.findViewById(id);
            if (festivalText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout twice, once here and once above for dayCellLayout;
            // a different root type throws ClassCastException.
            return new CellDayBinding((LinearLayout) rootView, cellDateText, dayCellLayout, dayIcon, festivalText);
        }
        // Reached only through a break, so id always names a view that findViewById returned null
        // for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
