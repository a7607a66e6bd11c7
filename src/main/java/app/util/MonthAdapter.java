package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.ralmerio.hindi.calendar.lanvomex.R;
import in.ralmerio.hindi.calendar.lanvomex.models.RemoteMonthDetail;

import java.util.List;

/**
 * One row per month with name, year and thumbnail; the list is held by reference, not copied.
 */
public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthViewHolder> {

    private final List<RemoteMonthDetail> months;
    private final View.OnClickListener clickListener;

    public MonthAdapter(List<RemoteMonthDetail> months, View.OnClickListener clickListener) {
        this.months = months;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                              int viewType) {
        // create a new view
        LinearLayout l = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.month_item, parent, false);
        // Every row shares one listener; rows can be told apart by the position stored as their
        // tag.
        l.setOnClickListener(clickListener);

        return new MonthViewHolder(l);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull MonthViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        RemoteMonthDetail currentMonth = months.get(position);
        holder.nameView.setText(currentMonth.getName() + " " + currentMonth.getYear());
        // fit() waits until the ImageView is measured and scales the image to its bounds; the
        // placeholder shows meanwhile.
        Picasso.get().load(currentMonth.getThumbnailImageURL()).placeholder(R.drawable.thumbnail_placeholder).fit().into(holder.imageView);
        // Reset on every bind because a recycled row still carries the tag of its previous
        // position.
        holder.itemLayout.setTag(position);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The list is read live, so changes to it need a notify call to keep the rows in step.
        return months.size();
    }

    // Provide a reference to the views for each data item
    public static class MonthViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView nameView;
        public ImageView imageView;

        public MonthViewHolder(LinearLayout l) {
            super(l);
            itemLayout = l;
            // Views are looked up once per holder, not on every bind.
            nameView = l.findViewById(R.id.month_name_textview);
            imageView = l.findViewById(R.id.month_image);
        }
    }
}
