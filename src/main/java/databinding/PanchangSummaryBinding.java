/*
 * Binds the panchang_summary layout, holding its root LinearLayout, seven TextViews and the tithi
 * ImageView as fields. inflate, with or without a parent, inflates the layout, adds it to the
 * parent only when asked, and hands the root to bind. bind looks the eight views up one after
 * another, in field order, and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first one not found. PanchangDayDetailBinding calls bind on its
 * summary view, so the details screen gets its summary fields this way too.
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

public final class PanchangSummaryBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each field is non-null after construction, since bind reaches the constructor only when all
     * eight lookups succeeded.
     */
    @NonNull
    public final TextView dayNumber;

    @NonNull
    public final TextView festivalsText;

    @NonNull
    public final TextView maahText;

    @NonNull
    public final TextView monthYearText;

    @NonNull
    public final ImageView tithiImage;

    @NonNull
    public final TextView tithiName;

    @NonNull
    public final TextView vikramSamvatText;

    @NonNull
    public final TextView weekdayText;

    private PanchangSummaryBinding(@NonNull LinearLayout rootView,
            @NonNull TextView dayNumber,
            @NonNull TextView festivalsText,
            @NonNull TextView maahText,
            @NonNull TextView monthYearText,
            @NonNull ImageView tithiImage,
            @NonNull TextView tithiName,
            @NonNull TextView vikramSamvatText,
            @NonNull TextView weekdayText) {
        this.rootView = rootView;
        this.dayNumber = dayNumber;
        this.festivalsText = festivalsText;
        this.maahText = maahText;
        this.monthYearText = monthYearText;
        this.tithiImage = tithiImage;
        this.tithiName = tithiName;
        this.vikramSamvatText = vikramSamvatText;
        this.weekdayText = weekdayText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PanchangSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PanchangSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens through addView so the
        // decision stays with attachToParent.
        View root = inflater.inflate(R.layout.panchang_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanchangSummaryBinding bind(@NonNull View rootView) {
        int id;
        // Example: if dayNumber is found but festivalsText is not, the second check breaks with id
        // equal to R.id.festivalsText. The message then names festivalsText, and the six later
        // views are never looked up.
        missingId: {
            id = R.id.dayNumber;
            TextView dayNumber = rootView.findViewById(id);
            if (dayNumber == null) {
                break missingId;
            }

            id = R.id.festivalsText;
            TextView festivalsText = rootView.findViewById(id);
            if (festivalsText == null) {
                break missingId;
            }

            id = R.id.maahText;
            TextView maahText = rootView.findViewById(id);
            if (maahText == null) {
                break missingId;
            }

            id = R.id.monthYearText;
            TextView monthYearText = rootView.findViewById(id);
            if (monthYearText == null) {
                break missingId;
            }

            id = R.id.tithiImage;
            ImageView tithiImage = rootView.findViewById(id);
            if (tithiImage == null) {
                break missingId;
            }

            id = R.id.tithiName;
            TextView tithiName = rootView.findViewById(id);
            if (tithiName == null) {
                break missingId;
            }

            id = R.id.vikramSamvatText;
            TextView vikramSamvatText = rootView.findViewById(id);
            if (vikramSamvatText == null) {
                break missingId;
            }

            id = R.id.weekdayText;
            TextView weekdayText = rootView.findViewById(id);
            if (weekdayText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a view whose root is another type
            // throws ClassCastException here.
            return new PanchangSummaryBinding((LinearLayout) rootView, dayNumber, festivalsText, maahText, monthYearText, tithiImage, tithiName, vikramSamvatText, weekdayText);
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
