/*
 * Supplies pages to a FragmentStatePagerAdapter. Positions 0 through 4 each get a
 * CurrentYearFragment that carries the matching entry of data.data under KEY_DATA, along with its
 * position. Any later position gets an empty Fragment. The page count comes from size alone, not
 * from data.
 */
package com.bralatia.advisor.adapters

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bralatia.advisor.models.PerformanceOverviewModel
import com.bralatia.advisor.ui.fragmentportfolio.CurrentYearFragment

class CurrentYearAdapter(manager: FragmentManager?, val size: Int,  val data: PerformanceOverviewModel): FragmentStatePagerAdapter(manager!!){
    override fun getItem(position: Int): Fragment {
        val fragment: Fragment;
        Log.d("TAG", "getItem: "+position)
        if(position in 0..4) {
            fragment = CurrentYearFragment()
            val bundle = Bundle()
            bundle.putParcelable("KEY_DATA", data.data[position])
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        } else{
            return Fragment()
        }




    }

    override fun getCount(): Int {
        return size
    }


}
