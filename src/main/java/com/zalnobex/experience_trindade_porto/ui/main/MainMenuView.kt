/*
 * Inflates the main menu layout into this RelativeLayout, holds references to its title, logo,
 * menu buttons and footer link buttons, and forwards their clicks to one registered listener.
 * Construction runs in a fixed order: it inflates, looks up the views, sets the texts, loads the
 * logo and then wires the clicks. Labels are read through a separately stored context, so calling
 * setLanguageContext again relabels the menu without inflating it again. The footer buttons can be
 * shown or hidden one by one or as a group, and destroy drops the listener so later taps reach no
 * one.
 */
package com.zalnobex.experience_trindade_porto.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.zalnobex.experience_trindade_porto.R

class MainMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr){

    /*
    //////////////////////////////////
    ///// CLASS CONCRETE METHODS /////
    //////////////////////////////////
    */

    //View references
    private val closeBtn: ImageButton
    private val titleTV: TextView
    private val logoIV: ImageView
    private val toursBtn: Button
    private val whoAreWeBtn: Button
    private val favoritesBtn: Button
    private val informationBtn: Button
    private val settingsBtn: Button
    private val creditsBtn: Button
    private val footerLayout: LinearLayout
    private val websiteBtn: ImageButton
    private val facebookBtn: ImageButton
    private val inStoreAppRatingBtn: ImageButton
    //Variables
    private var onMainMenuViewListener: OnMainMenuViewListener? = null
    /**
     * Assigned in init through setLanguageContext before configureViewTexts reads it; any read
     * before that assignment would throw because the property is lateinit.
     */
    private lateinit var resourcesContext: Context

    init {
        //Inflates view on this class
        inflate(context, R.layout.view_main_menu, this)
        //Retrieves references
        closeBtn = findViewById(R.id.view_main_menu_close_btn)
        titleTV = findViewById(R.id.view_main_menu_title)
        logoIV = findViewById(R.id.view_main_menu_logo)
        toursBtn = findViewById(R.id.view_main_menu_tours_btn)
        whoAreWeBtn = findViewById(R.id.view_main_menu_who_are_we_btn)
        favoritesBtn = findViewById(R.id.view_main_menu_favorites_btn)
        informationBtn = findViewById(R.id.view_main_menu_information_btn)
        settingsBtn = findViewById(R.id.view_main_menu_settings_btn)
        creditsBtn = findViewById(R.id.view_main_menu_credits_btn)
        footerLayout = findViewById(R.id.view_main_menu_footer_layout)
        websiteBtn = findViewById(R.id.view_main_menu_website_btn)
        facebookBtn = findViewById(R.id.view_main_menu_facebook_btn)
        inStoreAppRatingBtn = findViewById(R.id.view_main_menu_in_store_app_rating_btn)
        //Configures view
        setLanguageContext(context)
        configureImages()
        configureActionButtons()
    }

    /**
     * The context is used only for string lookups, and every label is reapplied at once; a context
     * with another locale configuration relabels the title and the six text buttons, while the
     * image buttons get no text.
     */
    fun setLanguageContext(context: Context){
        resourcesContext = context
        configureViewTexts()
    }

    fun setOnMainMenuViewListener(listener: OnMainMenuViewListener) {
        onMainMenuViewListener = listener
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button also gives up its space in the layout.
     */
    fun setWebsiteBtnVisible(visible: Boolean){
        websiteBtn.visibility = if(visible) View.VISIBLE else View.GONE
    }

    fun setFacebookBtnVisible(visible: Boolean){
        facebookBtn.visibility = if(visible) View.VISIBLE else View.GONE
    }

    fun setInStoreAppRatingBtnVisible(visible: Boolean){
        inStoreAppRatingBtn.visibility = if(visible) View.VISIBLE else View.GONE
    }

    fun setFooterLayoutVisible(visible: Boolean){
        footerLayout.visibility = if(visible) View.VISIBLE else View.GONE
    }

    /**
     * The click handlers reach the listener through a safe call, so taps after this are silently
     * ignored instead of calling a stale listener.
     */
    fun destroy() {
        onMainMenuViewListener = null
    }

    /*
    ////////////////////////////////
    ///// PRIVATE CLASS METHODS ////
    ////////////////////////////////
    */

    private fun configureImages() {
        // The logo is loaded through Glide bound to this view's context rather than set directly
        // on the ImageView.
        Glide.with(context).load(R.drawable.main_menu_view_logo).into(logoIV)
    }

    private fun configureActionButtons(){
        //Close Btn
        closeBtn.setOnClickListener { onMainMenuViewListener?.onCloseBtnClicked(it) }
        //Other Buttons
        val listener = OnClickListener {
            onMainMenuViewListener?.onItemClicked(it, it.id)
        }
        toursBtn.setOnClickListener(listener)
        whoAreWeBtn.setOnClickListener(listener)
        favoritesBtn.setOnClickListener(listener)
        informationBtn.setOnClickListener(listener)
        settingsBtn.setOnClickListener(listener)
        creditsBtn.setOnClickListener(listener)
        websiteBtn.setOnClickListener(listener)
        facebookBtn.setOnClickListener(listener)
        inStoreAppRatingBtn.setOnClickListener(listener)
    }

    private fun configureViewTexts(){
        titleTV.text = resourcesContext.getString(R.string.main_menu_view_title)
        toursBtn.text = resourcesContext.getString(R.string.main_menu_view_tours_btn)
        whoAreWeBtn.text = resourcesContext.getString(R.string.main_menu_view_who_are_we_btn)
        favoritesBtn.text = resourcesContext.getString(R.string.main_menu_view_favorites_btn)
        informationBtn.text = resourcesContext.getString(R.string.main_menu_view_information_btn)
        settingsBtn.text = resourcesContext.getString(R.string.main_menu_view_settings_btn)
        creditsBtn.text = resourcesContext.getString(R.string.main_menu_view_credits_btn)
    }

    /*
    //////////////////////////////////////////
    ///// INNER/NESTED INTERFACES CLASSES ////
    //////////////////////////////////////////
    */

    interface OnMainMenuViewListener{
        /**
         * itemId is always the clicked view's own id, the same value as view.id.
         */
        fun onItemClicked(view: View, itemId: Int)
        fun onCloseBtnClicked(view: View)
    }
}
