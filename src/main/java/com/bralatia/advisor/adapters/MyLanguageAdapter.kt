/*
 * Shows a list of languages, marks the current one with a tinted check mark and the others with a
 * grey circle, and reports a newly chosen language to the callback. currentLangId starts from
 * selectedLangIdApp and is compared with each row's language2. myOldId holds the ImageView that
 * now shows the check, so a tap can clear it directly without rebinding the list.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.LanguageModel
import com.bralatia.advisor.utils.GlobalClass

import java.util.ArrayList

class MyLanguageAdapter(
    val context: Context?,
    var languages: ArrayList<LanguageModel.Datum>,
    val selectedLangIdApp: String?
) : RecyclerView.Adapter<MyLanguageAdapter.ViewHolder>() {
    var onClicked: ((View) -> Any)? = null
    /**
     * The JvmName avoids a clash with the setter generated for onClicked, which has the same JVM
     * signature.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.language_item, parent, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    /**
     * Starts as an ImageView that is not shown on screen, so a tap before any selected row is
     * bound clears nothing visible.
     */
    var myOldId: ImageView = ImageView(context)

    private var currentLangId: String? = selectedLangIdApp

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        var data = languages.get(position)

        val context = holder.itemView.context
        // The check drawable is fetched on each bind and tinted with bgColor only when that is
        // non-zero.
        val drawable = context.resources.getDrawable(R.drawable.check_mark) as Drawable
        if (GlobalClass.bgColor != 0) {
            drawable.setTint(GlobalClass.bgColor)
        }
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.title_tv).text = data.languageLong
        // The tag holds the row's Datum and is copied onto the view reported to the callback.
        itemView.findViewById<RelativeLayout>(R.id.language_rl)?.tag = data
        // This is a case-sensitive match, and a null currentLangId matches only a null language2.
        if (currentLangId.equals(data.language2, false)) {
            itemView.findViewById<ImageView>(R.id.title_radio).setImageDrawable(drawable)
            // The bound selected row becomes the one a later tap clears.
            myOldId = itemView.findViewById(R.id.title_radio)
        } else {
            itemView.findViewById<ImageView>(R.id.title_radio)
                .setImageResource(R.drawable.circle_grey_bg)
        }

        itemView.findViewById<RelativeLayout>(R.id.language_rl)?.setOnClickListener {

            // Only the currently selected language ignores taps. Every other row reports each tap.
            if (!currentLangId.equals(data.language2, false)) {
                // Updating currentLangId first makes further taps on this row do nothing.
                currentLangId = data.language2
                // Report the choice through a detached view that carries the language as its tag
                val view = View(it?.context)
                // The callback receives this new view with id radio_btn, not the tapped row.
                view.id = R.id.radio_btn
                view.tag = it.findViewById<RelativeLayout>(R.id.language_rl)?.tag
                onClicked?.invoke(view)
                // The previous check goes grey before myOldId moves to this row's image, so the
                // old and new marks do not both stay drawn.
                myOldId.setImageResource(R.drawable.circle_grey_bg)
                it.findViewById<ImageView>(R.id.title_radio)
                    .setImageDrawable(drawable)
                myOldId = it.findViewById(R.id.title_radio)
            }
        }

    }
}
