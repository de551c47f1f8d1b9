/*
 * Shows a searchable list of TypeModel items passed in the Intent extra "KEY_DATA", sorted by
 * name, and returns the tapped item to the caller. onCreate reads the extras, sets up the toolbar,
 * colors and search box, sorts the list, then calls setDataInList to build the adapter. Tapping a
 * row sends that item back as "RESULT" with RESULT_OK, while Cancel or back sends RESULT_CANCELED
 * with an empty Intent. The search listener reaches the adapter through a field that is filled in
 * only at the end of onCreate.
 */
package com.bralatia.advisor.ui.activties

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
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
import com.bralatia.advisor.adapters.PortfolioActivityAdapter
import com.bralatia.advisor.models.TypeModel
import com.bralatia.advisor.utils.GlobalClass

class PortfolioSelectionActivityRecycler : AppCompatActivity(), View.OnClickListener {

    /**
     * Stays null until setDataInList runs, so the search listener reaches it through safe calls
     * and ignores queries made before then.
     */
    private var portfolioActivityAdapter: PortfolioActivityAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_portfolio_selection_recycler)

        //Get list of portfolio data from Intent
        val dataList = intent?.getParcelableArrayListExtra<TypeModel>("KEY_DATA")!!
        // extras!! throws if the Intent has no extras at all; a missing "KEY_SELECTED" falls back
        // to a default TypeModel.
        val selectPortfolioModel =  if (getIntent().extras!!.get("KEY_SELECTED")!= null) {
            intent.getParcelableExtra<TypeModel>("KEY_SELECTED")!!
        }else{
            TypeModel()
        }
        //Set Toolbar title from Intent
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("KEY_TITLE")

        findViewById<TextView>(R.id.tvDone).setOnClickListener(this)
        //Hide Toolbar Done button
        findViewById<TextView>(R.id.tvDone).visibility = View.GONE

        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
        //Set Toolbar Cancel button Visible
        findViewById<TextView>(R.id.tvCancel).visibility = View.VISIBLE

        //Set app color
        if (GlobalClass.bgColor != 0) {
            // The custom color applies only when GlobalClass.bgColor is nonzero and on API 21 or
            // higher; statusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = GlobalClass.bgColor
                findViewById<RelativeLayout>(R.id.rlTitleBar)?.setBackgroundColor(GlobalClass.bgColor)
            }
        }
        //Show Search view by default
        findViewById<SearchView>(R.id.searchView).isIconified = false
        // Expands the search box and then drops its focus, so the field shows but does not hold
        // input focus when the screen opens.
        findViewById<SearchView>(R.id.searchView).clearFocus()
        findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(object :
            SearchView.OnQueryTextListener{
            override fun onQueryTextChange(query: String): Boolean {
                // Each keystroke re-runs the adapter's Filter on the new text; returning false
                // leaves the SearchView's default handling in place.
                portfolioActivityAdapter?.filter?.filter(query)
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

        })

        //Check list size & sort data
        if (dataList.size > 1) {
            // Sorts in place before the list reaches the adapter, so row positions match the
            // sorted order.
            dataList.sortBy {
                it.name
            }
        }

        // Setting data in list adapter
        setDataInList(dataList, selectPortfolioModel)
    }

    /**
     * Set Data in Recycler view
     */
    private fun setDataInList(dataList: java.util.ArrayList<TypeModel>, selectedModel: TypeModel) {
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        // use a linear layout manager
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager

        //set divider
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(itemDecoration)

        portfolioActivityAdapter = PortfolioActivityAdapter(
            this,
            dataList,
            object : PortfolioActivityAdapter.OnClickListener {

                override fun onItemClick(position: Int) {
                    val returnIntent = Intent()
                    // The click maps the position back into dataList; the Parcelable cast selects
                    // the Parcelable overload of putExtra.
                    returnIntent.putExtra("RESULT", dataList[position] as Parcelable)
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                }

            })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = portfolioActivityAdapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvDone -> {
            }
            R.id.tvCancel -> {
                onBackPressed()
            }
        }
    }

    //On Back Button click
    override fun onBackPressed() {
        // The result is set before finish() so the caller receives RESULT_CANCELED rather than
        // whatever was set earlier.
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
        super.onBackPressed()
    }

    // On destroy
    override fun onDestroy() {
        super.onDestroy()
    }

}
