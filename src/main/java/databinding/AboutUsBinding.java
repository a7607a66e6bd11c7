/*
 * Inflates the about_us layout and keeps typed references to its root LinearLayout and its content
 * and title TextViews. Both inflate overloads end in bind, which looks the children up by ID, one
 * after another.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralmerio.hindi.calendar.lanvomex.R;

public final class AboutUsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView title;

    private AboutUsBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
                           @NonNull TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with false so its layout params apply to the root, and attaching is
        // done separately below.
        View root = inflater.inflate(R.layout.about_us, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true fails here with a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AboutUsBinding bind(@NonNull View rootView) {
        // id always holds the view currently sought, so a failed lookup names that exact view in
        // the exception message.
        int id = R.id.content;
        TextView content = rootView.findViewById(id);
        if (content != null) {
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title != null) {
                // The root must be a LinearLayout, or this cast throws ClassCastException.
                return new AboutUsBinding((LinearLayout) rootView, content, title);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
