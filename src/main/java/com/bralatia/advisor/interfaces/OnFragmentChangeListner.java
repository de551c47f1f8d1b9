/*
 * Contract for loading a fragment, optionally as a child under a parent tag and title, and
 * removing one by tag.
 */
package com.bralatia.advisor.interfaces;

import androidx.fragment.app.Fragment;

public interface OnFragmentChangeListner {
    void OnLoadChildFragment(String parentTag, String parentsTitle, String tag, Fragment fragment);

    void OnRemoveFragment(String tag);

    void OnLoadFragment(Fragment fragment, String tag);

}
