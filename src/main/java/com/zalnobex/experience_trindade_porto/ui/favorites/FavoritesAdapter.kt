/*
 * Adapts a list of FavoriteInfo items into view_favorite rows for a RecyclerView. ListAdapter
 * diffs each submitted list with DiffCallback, creates holders in onCreateViewHolder and fills
 * them in onBindViewHolder. onBindViewHolder passes the item, the language context and the
 * listener to ViewHolder.bind. Taps on a row's favorite or remove button go out through
 * OnFavoritesAdapterListener with the favorite's id and its adapter position.
 */
package com.zalnobex.experience_trindade_porto.ui.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.favorites.model.FavoriteInfo

import java.io.File

class FavoritesAdapter(
    private var _languageContext: Context,
    private val _onFavoritesAdapterListener: OnFavoritesAdapterListener
) : ListAdapter<FavoriteInfo, FavoritesAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutId = R.layout.view_favorite
        val view = LayoutInflater
            .from(parent.context)
            .inflate(layoutId, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), _languageContext, _onFavoritesAdapterListener)
    }

    /**
     * Only replaces the stored context; rows already bound are not redrawn until they are bound
     * again.
     */
    fun setLanguageContext(context: Context){
        _languageContext = context
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        private val imageIV: ImageView = view.findViewById(R.id.view_favorite_image)
        private val iconIV: ImageView = view.findViewById(R.id.view_favorite_was_media_description_concluded)
        private val titleTV: TextView = view.findViewById(R.id.view_favorite_title)
        private val favoriteBtn = view.findViewById<Button>(R.id.view_favorite_btn)
        private val removeBtn = view.findViewById<ImageButton>(R.id.view_favorite_remove_btn)

        fun bind(favorite: FavoriteInfo,
                 resourcesContext: Context,
                 listener: OnFavoritesAdapterListener
        ){

            // Loads the image from a local file path; the placeholder shows until the load
            // finishes, then the image cross-fades in.
            Glide.with(itemView.context)
                 .load(File(favorite.image))
                .placeholder(R.drawable.item_view_placeholder_error)
                 .transition(DrawableTransitionOptions.withCrossFade())
                 .into(imageIV)
            if (favorite.concluded) {
                iconIV.setImageResource(R.drawable.ic_media_description_concluded_light_blue_36dp)
            } else {
                iconIV.setImageResource(R.drawable.ic_media_description_not_concluded_light_blue_36dp)
            }
            titleTV.text = favorite.title

            // Listeners are reset on each bind so a recycled holder reports its current favorite;
            // adapterPosition is read at tap time and can be RecyclerView.NO_POSITION while the
            // row is being removed.
            favoriteBtn.setOnClickListener {
                listener.onFavoriteClicked(itemView, favorite.id, adapterPosition)
            }

            removeBtn.setOnClickListener {
                listener.onRemoveFavoriteBtnClicked(itemView, favorite.id, adapterPosition)
            }
        }
    }

    class DiffCallback: DiffUtil.ItemCallback<FavoriteInfo>() {
        /**
         * Contents match only if all six listed fields match; e.g. a changed title under the same
         * id rebinds that row in place. Fields not listed here never trigger a rebind.
         */
        override fun areContentsTheSame(oldItem: FavoriteInfo, newItem: FavoriteInfo): Boolean {
            return oldItem.id == newItem.id &&
                    oldItem.position == newItem.position &&
                    oldItem.order == newItem.order &&
                    oldItem.image == newItem.image &&
                    oldItem.title == newItem.title &&
                    oldItem.concluded == newItem.concluded
        }

        /**
         * Rows are matched by id alone, so a reordered favorite is moved rather than removed and
         * re-added.
         */
        override fun areItemsTheSame(oldItem: FavoriteInfo, newItem: FavoriteInfo): Boolean {
            return oldItem.id == newItem.id
        }
    }

    /**
     * Implemented by the adapter's owner; both calls receive the row view, the favorite id and the
     * adapter position.
     */
    interface OnFavoritesAdapterListener {
        fun onFavoriteClicked(view: View, id: Long, position: Int)
        fun onRemoveFavoriteBtnClicked(view: View, id: Long, position: Int)
    }
}
