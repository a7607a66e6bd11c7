/*
 * Shows a fixed list of DetailItem rows in a RecyclerView, one label and value per row. Holders
 * find their two TextViews once at creation, and each bind overwrites both texts, so a recycled
 * row never keeps the previous item's text. The list is held as given, and this adapter has no
 * method that swaps it.
 */
package detailitems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import details.DetailItem
import `in`.ralmerio.hindi.calendar.lanvomex.R

// one row per panchang field: label and value
class PanchangDetailAdapter(private val items: List<DetailItem>) :
    RecyclerView.Adapter<PanchangDetailAdapter.DetailViewHolder>() {

    class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.detailLabel)
        val value: TextView = view.findViewById(R.id.detailValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.detail_item_row, parent, false)
        return DetailViewHolder(view)
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        holder.label.text = items[position].label
        holder.value.text = items[position].value
    }

    override fun getItemCount(): Int = items.size
}
