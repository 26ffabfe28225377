/*
 * Renders tours as list rows through RecyclerView's ListAdapter. Submitted TourInfo lists are
 * diffed with DiffCallback, each visible row is filled by ViewHolder.bind, and a tap on a row's
 * button is passed outward through OnTourListAdapterListener. Localized texts come from a
 * separately held language context rather than the row's own context, and setLanguageContext swaps
 * that context for rows bound afterwards.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.tour_list.model.TourInfo

import java.io.File

class TourListAdapter(private var _languageContext: Context,
                      private val _onTourListAdapterListener: OnTourListAdapterListener) :
    ListAdapter<TourInfo, TourListAdapter.ViewHolder>(DiffCallback()) {

    class DiffCallback: DiffUtil.ItemCallback<TourInfo>() {
        /**
         * Id check: a newly built TourInfo with the same id counts as the same item, so it is
         * updated in place rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: TourInfo, newItem: TourInfo): Boolean =
            oldItem.id == newItem.id

        /**
         * Any difference in id, position, order, image or title makes ListAdapter rebind that row;
         * fields not compared here, and the language context, do not.
         */
        override fun areContentsTheSame(oldItem: TourInfo, newItem: TourInfo): Boolean =
            oldItem.id == newItem.id &&
                    oldItem.position == newItem.position &&
                    oldItem.order == newItem.order &&
                    oldItem.image == newItem.image &&
                    oldItem.title == newItem.title
    }

    interface OnTourListAdapterListener {
        fun onTourClicked(view: View, id: Long, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imageIV: ImageView = view.findViewById(R.id.view_tour_image)
        private val titleTV: TextView = view.findViewById(R.id.view_tour_title)
        private val subtitleTV: TextView = view.findViewById(R.id.view_tour_subtitle)
        private val timeIV: ImageView = view.findViewById(R.id.view_tour_time_icon)
        private val timeTV: TextView = view.findViewById(R.id.view_tour_time)
        private val tourBtn: Button = view.findViewById(R.id.view_tour_btn)

        /**
         * Strings are read from resourcesContext, not itemView.context, so row texts follow the
         * chosen language while Glide stays tied to the row's view.
         */
        fun bind(tour: TourInfo, resourcesContext: Context, listener: OnTourListAdapterListener) {
            Glide
                .with(itemView.context)
                .load(File(tour.image))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageIV)
            titleTV.text = tour.title
            // position picks one of three sets of subtitle, time text and icon; for example
            // position 1 shows subtitle2, time2 and the 30-minute icon.
            when (tour.position) {
                0 -> {
                    subtitleTV.text = resourcesContext.getString(R.string.tour_view_tour_subtitle1)
                    timeTV.text = resourcesContext.getString(R.string.tour_view_tour_time1)
                    timeIV.setImageResource(R.drawable.ic_15min_36dp)
                }
                1 -> {
                    subtitleTV.text = resourcesContext.getString(R.string.tour_view_tour_subtitle2)
                    timeTV.text = resourcesContext.getString(R.string.tour_view_tour_time2)
                    timeIV.setImageResource(R.drawable.ic_30min_36dp)
                }
                2 -> {
                    subtitleTV.text = resourcesContext.getString(R.string.tour_view_tour_subtitle3)
                    timeTV.text = resourcesContext.getString(R.string.tour_view_tour_time3)
                    timeIV.setImageResource(R.drawable.ic_60min_36dp)
                }
                else -> {
                    subtitleTV.text = ""
                    timeTV.text = ""
                    timeIV.setImageDrawable(null)
                }
            }
            // The click listener is replaced on every bind so it captures the current tour;
            // adapterPosition is read at click time, so it reflects moves since binding and can be
            // RecyclerView.NO_POSITION while the item is being removed.
            tourBtn.setOnClickListener {
                listener.onTourClicked(itemView, tour.id, adapterPosition)
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_tour, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, _languageContext, _onTourListAdapterListener)
    }

    /**
     * Only holders bound after this call use the new context; rows already on screen keep their
     * texts until they are rebound.
     */
    fun setLanguageContext(context: Context) {
        _languageContext = context
    }
}
