/*
 * Shows sections as expandable rows in a ListAdapter, diffed with DiffCallback. A tap on a row's
 * button flips the expanded flag on the SectionInfo objects inside currentList, closing an already
 * expanded section first, and animates the row's ItemListView height open or shut. bind re-applies
 * the static expanded or collapsed state whenever a row is rebound, so flags set by the click
 * handler survive recycling and notifyItemChanged. The end of an opening animation and every item
 * click are reported through OnSectionsAdapterListener.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.section_list.model.SectionInfo

class SectionsAdapter(
    private var _languageContext: Context,
    private val _onSectionsAdapterListener: OnSectionsAdapterListener
): ListAdapter<SectionInfo, SectionsAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_section, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, _languageContext, _onSectionsAdapterListener)

        holder.sectionButton.setOnClickListener {
            val currentList = currentList
            // Finds the first expanded section, if any, to decide between closing this row,
            // switching rows, or opening this row.
            val openedItem = currentList.firstOrNull { it.expanded }

            if (openedItem != null) {
                // Tapping the already expanded row collapses it with an animation.
                if (openedItem.id == item.id) {
                    currentList[position].expanded = false
                    closeSection(holder, position)
                } else {
                    // Uses the opened section's position field as its index in currentList, so the
                    // two must match. E.g. with section 0 open and section 2 tapped, row 0 is
                    // rebound collapsed without animation while row 2 animates open.
                    currentList[openedItem.position].expanded = false
                    notifyItemChanged(openedItem.position)
                    currentList[position].expanded = true
                    openSection(holder, position)
                }
            } else {
                currentList[position].expanded = true
                openSection(holder, position)
            }

            // Fired for every tap, after the flags are updated, whether the row opened or closed.
            _onSectionsAdapterListener.onSectionClicked(holder.itemView, item.id, position)
        }
    }

    // Setters
    fun setLanguageContext(context: Context) {
        _languageContext = context
    }

    // Functions
    private fun openSection(holder: ViewHolder, position: Int) {
        holder.listIndicatorIV.animate()
            .setDuration(1000)
            .rotation(0F)
        // Measures at the parent's exact width with unbounded height to learn the full content
        // height before the list is shown.
        holder.itemListView.measure(
            View.MeasureSpec.makeMeasureSpec((holder.itemListView.parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetHeight = holder.itemListView.measuredHeight
        // The list is made visible at a height of 1 so the animation grows it from nearly nothing.
        holder.itemListView.layoutParams.height = 1
        holder.itemListView.visibility = View.VISIBLE

        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                // Height follows the interpolated fraction: with targetHeight 400 and
                // interpolatedTime 0.5 it is 200; at 1 it becomes WRAP_CONTENT so later content
                // changes still resize the list.
                holder.itemListView.layoutParams.height =
                    if (interpolatedTime == 1F)
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    else
                        (targetHeight * interpolatedTime).toInt()
                holder.itemListView.requestLayout()
            }

            // Tells the framework the animation changes the view's bounds, so layout is updated
            // each frame.
            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // Reported only after the 1000 ms grow finishes; SectionListView uses it to scroll
                // the section to the top.
                _onSectionsAdapterListener.onSectionOpened(holder.itemView)
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })

        animation.duration = 1000
        holder.itemListView.startAnimation(animation)
    }

    private fun closeSection(holder: ViewHolder, position: Int) {
        holder.listIndicatorIV.animate()
            .setDuration(650)
            .rotation(-90F)
        // Uses the last measured height as the start, e.g. 400 at interpolatedTime 0.25 gives 400
        // - 100 = 300.
        val initialHeight = holder.itemListView.measuredHeight

        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                if (interpolatedTime == 1F) {
                    // On the final frame the list is hidden and its height is left at the last
                    // shrunk value; bind resets it to WRAP_CONTENT when the section is expanded
                    // again.
                    holder.itemListView.visibility = View.GONE
                } else {
                    holder.itemListView.layoutParams
                        .height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    holder.itemListView.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {

            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })

        animation.duration = 650
        holder.itemListView.startAnimation(animation)
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {

        // Views
        val sectionButton: Button = view.findViewById(R.id.view_section_btn)
        val listIndicatorIV: ImageView = view.findViewById(R.id.view_section_title_layout_list_indicator)
        val iconIV: ImageView = view.findViewById(R.id.view_section_title_layout_icon)
        private val titleTV: TextView = view.findViewById(R.id.view_section_title_layout_title)
        val itemListView: ItemListView = view.findViewById(R.id.view_section_item_list_view)

        /**
         * Sets every view state explicitly because a recycled holder may still carry another
         * section's title, items, rotation or visibility.
         */
        fun bind(section: SectionInfo, resourcesContext: Context, listener: OnSectionsAdapterListener) {
            // Views
            titleTV.text = section.title
            iconIV.setImageResource(section.icon)

            // Item List View
            itemListView.setLanguageContext(resourcesContext)
            // Replaces any listener from a previous binding, forwarding item clicks to the
            // adapter's listener.
            itemListView.setOnItemListViewListener(object : ItemListView.OnItemListViewListener {
                override fun onItemClicked(view: View, id: Long, position: Int) {
                    listener.onItemClicked(view, id, position)
                }
            })
            itemListView.setItems(section.items.toMutableList())
            if(section.expanded) {
                // Restores the expanded look without animation: indicator at 0 degrees, while
                // collapsed rows get -90 as the close animation leaves them.
                listIndicatorIV.rotation = 0F
                itemListView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                if(itemListView.visibility == View.GONE) {
                    itemListView.visibility = View.VISIBLE
                }
            } else {
                listIndicatorIV.rotation = -90F
                if(itemListView.visibility == View.VISIBLE) {
                    itemListView.visibility = View.GONE
                }
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<SectionInfo>() {
        override fun areItemsTheSame(oldItem: SectionInfo, newItem: SectionInfo): Boolean {
            // Compares ids, so a resubmitted list of new SectionInfo objects updates the rows in
            // place.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SectionInfo, newItem: SectionInfo): Boolean {
            // Compares only the number of concluded items, not the items themselves: old with 2
            // concluded and new with 3 triggers a rebind, while other item changes with the same
            // count do not.
            return oldItem.id == newItem.id &&
                    oldItem.position == newItem.position &&
                    oldItem.order == newItem.order &&
                    oldItem.icon == newItem.icon &&
                    oldItem.title == newItem.title &&
                    oldItem.items.filter { it.concluded }.size == newItem.items.filter { it.concluded }.size &&
                    oldItem.expanded == newItem.expanded
        }
    }

    // Interfaces
    interface OnSectionsAdapterListener {
        fun onSectionClicked(view: View, id: Long, position: Int)
        /**
         * Called when an opening animation ends, not on tap.
         */
        fun onSectionOpened(view: View)
        fun onSectionClosed(view: View)
        fun onItemClicked(view: View, id: Long, position: Int)
    }
}
