package com.zalnobex.experience_trindade_porto.ui.language_list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.ui.language_list.model.LanguageInfo

/**
 * This adapter is used to create and populate language item views that can be interacted by the
 * user in order to chose the application language.
 *
 * @property _languageContext The [Context] with the language resources held by this adapter.
 * @property _onLanguageListAdapterListener an instance of an object that implements
 * [OnLanguageListAdapterListener].
 */
class LanguageListAdapter(
    private var _languageContext: Context,
    private val _onLanguageListAdapterListener: OnLanguageListAdapterListener
) : ListAdapter<LanguageInfo, LanguageListAdapter.ViewHolder>(DiffCallback()) {

    /**
     * attachToRoot is false because RecyclerView adds the item view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(
                R.layout.view_language,
                parent,
                false
            )
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // _languageContext is read at bind time, so setLanguageContext affects only rows bound
        // afterwards.
        holder.bind(item, _languageContext, _onLanguageListAdapterListener)
    }

    /** Sets the [_languageContext]. */
    fun setLanguageContext(context: Context) {
        // Existing rows are not rebound here; LanguageListView resubmits the list after calling
        // this.
        _languageContext = context
    }

    /**
     * Interface through which events are communicated from [LanguageListAdapter].
     */
    interface OnLanguageListAdapterListener {
        /**
         * Called when a language is selected.
         *
         * @param view the language view that was clicked.
         * @param id the unique id for the language that was selected.
         * @param position position of the language on the available languages list.
         */
        fun onLanguageClicked(
            view: View,
            id: Long,
            position: Int
        )
    }

    /**
     * View holder for the [LanguageListAdapter]'s list items.
     *
     * @property _contentLayout The view that contains the language information.
     * @property _titleTV the [TextView] that will show the language name.
     * @property _iconIV the [ImageView] that will show the language flag.
     * @property _languageBtn the [Button] that is shown in the item so that the user
     * can interact with it, choosing this language.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Views are looked up once per holder and reused across every bind.
         */
        private val _contentLayout: LinearLayout =
            view.findViewById(R.id.language_view_content_layout)
        private val _titleTV: TextView = view.findViewById(R.id.language_view_title)
        private val _iconIV: ImageView = view.findViewById(R.id.language_view_icon)
        private val _languageBtn: Button = view.findViewById(R.id.language_view_btn)

        /**
         * Binds a language to the [ViewHolder] shows the language title in the [_titleTV]
         * and shows the language's icon in the [_iconIV].
         *
         * In addition, sets the [_languageBtn]'s on click listener, calling
         * [OnLanguageListAdapterListener.onLanguageClicked] when it is called.
         *
         * @param language The language information.
         * @param context The [Context] with the language resources.
         * @param listener the [OnLanguageListAdapterListener] of the view that hosts this adapter.
         */
        fun bind(
            language: LanguageInfo,
            context: Context,
            listener: OnLanguageListAdapterListener
        ) {
            _titleTV.text = language.title
            _iconIV.setImageResource(language.icon)

            // Highlights the selected language.
            if (language.isSelected) {
                _contentLayout.setBackgroundResource(R.drawable.language_view_btn_selected)
            } else {
                // The else branch is required because a recycled holder would otherwise keep the
                // previous item's highlight.
                _contentLayout.setBackgroundResource(R.drawable.language_view_btn_default)
            }

            _languageBtn.setOnClickListener {
                // adapterPosition is read when the click happens, not at bind time, so it follows
                // later moves. It can be RecyclerView.NO_POSITION (-1) if the item was removed
                // meanwhile.
                listener.onLanguageClicked(itemView, language.id, adapterPosition)
            }
        }

    }

    /**
     * [DiffUtil.ItemCallback] for the [LanguageListAdapter]'s [ViewHolder] list items.
     */
    class DiffCallback : DiffUtil.ItemCallback<LanguageInfo>() {
        /**
         * Id comparison: items with equal ids count as the same item, so a list of new objects
         * with equal ids diffs as updates rather than removals plus inserts.
         */
        override fun areItemsTheSame(oldItem: LanguageInfo, newItem: LanguageInfo) = oldItem.id == newItem.id

        /**
         * Consulted only for pairs accepted by areItemsTheSame, which here share the same id.
         */
        override fun areContentsTheSame(oldItem: LanguageInfo, newItem: LanguageInfo) =
            (oldItem.id == newItem.id &&
                    oldItem.code == newItem.code &&
                    oldItem.title == newItem.title &&
                    oldItem.icon == newItem.icon &&
                    oldItem.isSelected == newItem.isSelected)

    }
}
