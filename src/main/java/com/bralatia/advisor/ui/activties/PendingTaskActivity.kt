/*
 * Fetches the user's pending AML tasks and lists them with a search filter so one can be picked
 * for the calling activity. onCreate reads the user data, tints the bars, starts the request, and
 * wires the search field and the Cancel text. A successful, non-empty response builds the adapter.
 * Tapping a row sends that task back as a Serializable under "RESULT" with RESULT_OK, while back
 * or Cancel returns RESULT_CANCELED. The progress bar is shown before the request and hidden again
 * in every one of the three callbacks.
 */
package com.bralatia.advisor.ui.activties

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PendingTaskAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PendingTaskModel
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import java.io.Serializable

import org.json.JSONObject

class PendingTaskActivity : AppCompatActivity(), APIResponseListener {
    private var pendingTaskModel: PendingTaskModel? = null
    private var loginData: LoginModel.Data? = null
    private var pendingTaskAdapter: PendingTaskAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pending_task)

        // loginData must be supplied under "KEY_USER_DETAILS", because getPendingTaskList
        // dereferences its token with !!.
        loginData = intent!!.getParcelableExtra("KEY_USER_DETAILS")
        if (GlobalClass.bgColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = GlobalClass.bgColor
            val titlebar = findViewById<RelativeLayout>(R.id.titlebar)
            titlebar.setBackgroundColor(GlobalClass.bgColor)
        }

        getPendingTaskList()

        // Setting isIconified to false opens the search field expanded. clearFocus afterwards
        // keeps it from taking focus when the screen starts.
        findViewById<SearchView>(R.id.searchView).isIconified = false
        findViewById<SearchView>(R.id.searchView).clearFocus()
        findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Every keystroke re-filters the adapter. Until a non-empty response has created the
            // adapter, the safe calls make this a no-op. Returning false leaves the SearchView's
            // default handling in place.
            override fun onQueryTextChange(newText: String): Boolean {
                pendingTaskAdapter?.filter?.filter(newText)
                return false
            }
        })
        // Cancel goes through onBackPressed, so it produces the same RESULT_CANCELED result as the
        // back key.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            this.onBackPressed()
        }

    }

    private fun getPendingTaskList() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        // Requests only the first page, capped at 50 tasks and sorted by due date ascending.
        // Nothing here asks for further pages.
        val GET_PENDING_TASKS: String = "/api/Tasks/PendingAMLTasks?pageSize=50&pageIndex=1&sortOrder=ASC&orderBy=DueDate"
        val api = Constants.BASE_URL + GET_PENDING_TASKS
        ServerCommunication.getInstance().makeServiceGetRequest(this, api, loginData!!.token, this)

    }

    override fun onResponse(response: JSONObject?) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        // The whole response is mapped with the shared Gson instance onto PendingTaskModel, and
        // its data list drives the screen.
        this.pendingTaskModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), PendingTaskModel::class.java)
        val data: List<PendingTaskModel.Datum>? = pendingTaskModel?.data
        // A null data list throws here. An empty list leaves the RecyclerView without an adapter,
        // so no rows appear.
        if (!data!!.isEmpty()) {
            findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this@PendingTaskActivity)
            val dividerItemDecoration = DividerItemDecoration(this@PendingTaskActivity,
                    DividerItemDecoration.VERTICAL)
            findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(dividerItemDecoration)
            // The adapter receives the full list plus a click callback. The cast to Serializable
            // requires Datum to implement it, otherwise it throws ClassCastException when a row is
            // tapped.
            pendingTaskAdapter = PendingTaskAdapter(this@PendingTaskActivity, pendingTaskModel?.data!!, object : PendingTaskAdapter.ItemListener {
                override fun onItemClick(pendingTaskDatum: PendingTaskModel.Datum) {
                    val returnIntent = Intent()
                    returnIntent.putExtra("RESULT", pendingTaskDatum as Serializable)
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                }

            })
            findViewById<RecyclerView>(R.id.recyclerView).adapter = pendingTaskAdapter
        }

    }

    override fun onVolleyError(error: VolleyError?) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    override fun onError(error: String?) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    /**
     * The result is set before finish so that the caller receives RESULT_CANCELED with an empty
     * intent instead of any earlier result.
     */
    override fun onBackPressed() {
        val returnIntent = Intent()
        setResult(Activity.RESULT_CANCELED, returnIntent)
        finish()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
