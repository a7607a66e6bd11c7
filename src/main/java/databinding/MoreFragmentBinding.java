/*
 * Binds the more_fragment layout, exposing its root LinearLayout and the RecyclerView with ID
 * moreItemsList. The one-argument inflate uses a null parent and no attaching. The three-argument
 * form inflates against the parent and adds the view itself when asked. Both then call bind, which
 * looks the list up and throws if it is absent.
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

public final class MoreFragmentBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView moreItemsList;

    private MoreFragmentBinding(@NonNull LinearLayout rootView,
                                         @NonNull RecyclerView moreItemsList) {
        this.rootView = rootView;
        this.moreItemsList = moreItemsList;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here and addView follows only when attachToParent is set, so the
        // root joins the parent at most once.
        View root = inflater.inflate(R.layout.more_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoreFragmentBinding bind(@NonNull View rootView) {
        // With a single required view no shared ID variable is needed, so the error message
        // resolves the resource name of moreItemsList directly.
        RecyclerView moreItemsList = rootView.findViewById(R.id.moreItemsList);
        if (moreItemsList == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.moreItemsList)));
        }
        return new MoreFragmentBinding((LinearLayout) rootView, moreItemsList);
    }
}
