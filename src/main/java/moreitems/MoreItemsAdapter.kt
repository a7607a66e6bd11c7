/*
 * Adapts a list of menu items to rows inflated from more_item_row. Views are found once per
 * holder, and binding sets the icon and title from resource IDs and replaces the row's click
 * listener.
 */
package moreitems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.menu.model.MenuItem
import `in`.ralmerio.hindi.calendar.lanvomex.R

/**
 * One row per menu item (icon and title); tapping a row runs the item's action.
 */
class MoreItemsAdapter(private val items: List<MenuItem>) :
    RecyclerView.Adapter<MoreItemsAdapter.MoreItemViewHolder>() {

    class MoreItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.more_item_icon)
        val title: TextView = view.findViewById(R.id.more_item_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.more_item_row, parent, false)
        return MoreItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: MoreItemViewHolder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.iconResId)
        holder.title.setText(item.titleResId)
        // Set on every bind, not at creation, so a recycled row runs the action of the item it now
        // shows, never the one it showed before.
        holder.itemView.setOnClickListener { item.action() }
    }

    override fun getItemCount(): Int = items.size
}
