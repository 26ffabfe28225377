/*
 * Feeds a RecyclerView one row per SectionInfo, each inflated from view_tour_section and showing
 * the section's icon resource and title. ListAdapter runs DiffCallback on every submitted list to
 * decide which rows to insert, remove or rebind. The stored language context is handed to each
 * bind call.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.tour_details.model.SectionInfo

class TourDetailsAdapter(private var _languageContext: Context) : ListAdapter<SectionInfo, TourDetailsAdapter.ViewHolder>(DiffCallback()) {

    class DiffCallback : DiffUtil.ItemCallback<SectionInfo>() {

        override fun areItemsTheSame(oldItem: SectionInfo, newItem: SectionInfo): Boolean {
            // Rows are matched by id, so a list of new objects with equal fields is diffed as
            // unchanged rows, not as removals plus insertions.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SectionInfo, newItem: SectionInfo): Boolean {
            // Only these five fields are compared, so any other difference between two SectionInfo
            // objects does not rebind the row. A changed title with the same id rebinds that row
            // in place.
            return oldItem.id == newItem.id &&
                oldItem.position == newItem.position &&
                oldItem.order == newItem.order &&
                oldItem.icon == newItem.icon &&
                oldItem.title == newItem.title
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val iconIV: ImageView = view.findViewById(R.id.view_tour_section_icon)
        private val titleTV: TextView = view.findViewById(R.id.view_tour_section_title)

        fun bind(section: SectionInfo, resourcesContext: Context) {
            iconIV.setImageResource(section.icon)
            titleTV.text = section.title
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row layout's params are resolved against it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_tour_section, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, _languageContext)
    }

    /**
     * Affects only rows bound after this call; TourDetailsView resubmits its list right after
     * calling it.
     */
    fun setLanguageContext(context: Context) {
        _languageContext = context
    }
}
