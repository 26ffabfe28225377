/*
 * A ListAdapter that diffs each submitted ItemInfo list on a background thread with DiffCallback
 * and binds rows through ViewHolder. Each row shows an image loaded by Glide from a file path, a
 * title, and a concluded or not-concluded icon. A row's button reports the item id and its current
 * adapter position to the OnItemsAdapterListener given at construction. The language context is
 * stored for binding and can be replaced with setLanguageContext.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list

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
import com.zalnobex.experience_trindade_porto.ui.section_list.model.ItemInfo
import java.io.File

class ItemsAdapter(
    private var _languageContext: Context,
    private val _onItemsAdapterListener: OnItemsAdapterListener
): ListAdapter<ItemInfo, ItemsAdapter.ViewHolder>(DiffCallback()) {

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // region Implementation of RecyclerView.Adapter<ViewHolder> abstract functions
    ///////////////////////////////////////////////////////////////////////////////////////////////

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val holderView =
            LayoutInflater.from(parent.context).inflate(R.layout.view_item, parent, false)

        return ViewHolder(holderView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem reads from the list that the last submitList call committed.
        val item: ItemInfo = getItem(position)
        holder.bind(item, _languageContext, _onItemsAdapterListener)
    }

    // endregion

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // region Control of this View
    ///////////////////////////////////////////////////////////////////////////////////////////////

    fun setLanguageContext(context: Context) {
        // Nothing is notified, so rows already on screen keep their binding and only rows bound
        // after this call receive the new context.
        _languageContext = context
    }

    // endregion

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // region Listener of this View
    ///////////////////////////////////////////////////////////////////////////////////////////////

    class OnItemsAdapterListener(val clickListener: (View, Long, Int) -> Unit) {

        /**
         * The class wraps a lambda so callers can build it with a trailing lambda, as ItemListView
         * does, and this call passes the three arguments through unchanged.
         */
        fun onItemClicked(view: View, id: Long, position: Int) {
            clickListener(view, id, position)
        }
    }

    // endregion

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // region DiffCallback and ViewHolder of this ListAdapter
    ///////////////////////////////////////////////////////////////////////////////////////////////

    class DiffCallback: DiffUtil.ItemCallback<ItemInfo>() {

        /**
         * Compares ids, so a newly built ItemInfo with the same id counts as the same item and is
         * updated rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: ItemInfo, newItem: ItemInfo): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Returns true only when all six listed fields match, which lets DiffUtil skip rebinding
         * that row. A change in any ItemInfo field not listed here does not redraw the row.
         */
        override fun areContentsTheSame(oldItem: ItemInfo, newItem: ItemInfo): Boolean {
            return(
                oldItem.id == newItem.id
                    && oldItem.position == newItem.position
                    && oldItem.order == newItem.order
                    && oldItem.image == newItem.image
                    && oldItem.title == newItem.title
                    && oldItem.concluded == newItem.concluded
            )
        }
    }

    /**
     * Looks up its four child views once at creation so every later bind reuses them as the row is
     * recycled.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val imageIV: ImageView = view.findViewById(R.id.view_item_image)
        private val iconIV: ImageView = view.findViewById(R.id.view_item_was_media_description_concluded)
        private val titleTV: TextView = view.findViewById(R.id.view_item_title)
        private val itemBtn: Button = view.findViewById(R.id.view_item_btn)

        fun bind(item: ItemInfo, languageContext: Context, listener: OnItemsAdapterListener) {

            // Treats item.image as a local file path, shows the placeholder drawable while
            // loading, and cross-fades the result in.
            Glide
                .with(imageIV.context)
                .load(File(item.image))
                .placeholder(R.drawable.item_view_placeholder_error)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageIV)

            titleTV.text = item.title

            // Both branches set the icon because a recycled view would otherwise keep the previous
            // row's image.
            if(item.concluded) {
                iconIV.setImageResource(R.drawable.ic_media_description_concluded_light_blue_36dp)
            }else{
                iconIV.setImageResource(R.drawable.ic_media_description_not_concluded_light_blue_36dp)
            }

            // adapterPosition is read when the tap happens, not at bind time, so it reflects any
            // moves since binding and can be NO_POSITION.
            itemBtn.setOnClickListener {
                listener.onItemClicked(itemView, item.id, adapterPosition)
            }
        }
    }

    // endregion
}
