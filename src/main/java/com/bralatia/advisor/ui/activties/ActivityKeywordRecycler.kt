/*
 * Lets the user pick entries from a searchable list and returns the picks to the caller. onCreate
 * reads three values from the launching Intent: the full list ("KEY_DATA"), any earlier selection
 * ("KEY_SELECTED") and a title. It hands both lists to PortfolioActivityKeywordAdapter and wires
 * the SearchView so that each change to the query runs the adapter's filter. Done sends the
 * adapter's selectedModel back as "RESULT" with RESULT_OK. Cancel and Back both end the screen
 * with RESULT_CANCELED and no data.
 */
package com.bralatia.advisor.ui.activties

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PortfolioActivityKeywordAdapter
import com.bralatia.advisor.models.TypeModel
import com.bralatia.advisor.utils.GlobalClass

import java.util.LinkedList

class ActivityKeywordRecycler : AppCompatActivity(), View.OnClickListener {

    /**
     * Created once in onCreate. The search listener and onClick both dereference it with !!, so
     * they rely on onCreate having run first.
     */
    private var portfolioActivityAdapter: PortfolioActivityKeywordAdapter?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_portfolio_selection_recycler)




        // KEY_DATA is required, because the !! throws if the caller left it out.
        val mDataList  = intent?.getParcelableArrayListExtra<Parcelable>("KEY_DATA")!!
        // KEY_SELECTED is optional. When it is absent, the selection starts as an empty list.
        val mSelectedList  = if(intent!!.extras!!.get("KEY_SELECTED")!=null) getIntent()?.getParcelableArrayListExtra<Parcelable>("KEY_SELECTED")!! else arrayListOf<Parcelable>()
        // The adapter receives the selection as a LinkedList, so the Parcelable list is copied
        // into one here.
        val selectedList = LinkedList(mSelectedList)


        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("KEY_TITLE")?.let { it.substring(0, getIntent().getStringExtra("KEY_TITLE")?.length ?: -1) }
        findViewById<TextView>(R.id.tvDone).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)

        // Expanding the search field and then clearing its focus shows the box open without
        // leaving it focused when the screen starts.
        findViewById<SearchView>(R.id.searchView).isIconified = false
        findViewById<SearchView>(R.id.searchView).clearFocus()

        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)

        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager

        val itemDecoration: RecyclerView.ItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(itemDecoration)






        // Both casts assume that every Parcelable in the two lists is a TypeModel.
        portfolioActivityAdapter = PortfolioActivityKeywordAdapter(this, mDataList as ArrayList<TypeModel>, selectedList as LinkedList<TypeModel>)

        findViewById<RecyclerView>(R.id.recyclerView).adapter = portfolioActivityAdapter



        // A colour is applied only when another screen has stored one in GlobalClass.bgColor. A
        // value of 0 means none was set, and the theme's colours stay.
        if (GlobalClass.bgColor != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = GlobalClass.bgColor

                findViewById<RelativeLayout>(R.id.rlTitleBar).setBackgroundColor(GlobalClass.bgColor)

            }
        }

        findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Each keystroke re-filters the adapter's list. Returning false leaves the
            // SearchView's default handling in place.
            override fun onQueryTextChange(newText: String): Boolean {
                portfolioActivityAdapter!!.filter.filter(newText)
                return false
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancel -> onBackPressed()
            R.id.tvDone -> {
                // While the adapter has no selectedModel, tapping Done does nothing and the screen
                // stays open.
                if (portfolioActivityAdapter!!.selectedModel != null) {
                    val resultIntent = Intent()

                    Log.d("TAG", "OnDoneClick: "+ portfolioActivityAdapter!!.selectedModel!!.toArray())
                    // The selection is copied into a new ArrayList of Parcelable, which is the
                    // form putParcelableArrayListExtra takes.
                    resultIntent.putParcelableArrayListExtra("RESULT", ArrayList<Parcelable>(portfolioActivityAdapter!!.selectedModel!!))

                    setResult(RESULT_OK, resultIntent)
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        val intent = Intent()

        // The empty Intent carries no data, so the caller learns of the cancel only from the
        // result code.
        setResult(RESULT_CANCELED, intent)

        finish()
        super.onBackPressed()
    }


}
