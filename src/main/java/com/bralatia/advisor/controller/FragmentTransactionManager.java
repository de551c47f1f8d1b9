package com.bralatia.advisor.controller;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bralatia.advisor.R;
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment;

/**
 * Static helpers wrapping FragmentTransaction for replacing, adding, removing and popping
 * fragments.
 */
public class FragmentTransactionManager {
    /**
     * Replace the current fragment in the screen
     *
     * @param fragmentManager UI specific Fragment manager of application
     * @param targetId        id of the container view
     * @param fragment        fragment to display
     * @param enter           transition type enter
     * @param exit            transition type exit
     * @param popEnter        transition type popenter
     * @param popExit         transition type popexit
     * @param isAddToBackStack flag to add instance to back stack
     */
    public static void replace(final FragmentManager fragmentManager, final int targetId, final MasterMDFragment fragment, final int enter, final int exit, final int popEnter, final int popExit, final boolean isAddToBackStack) {
        // Always reads R.id.content_framelayout, whatever targetId is, so the removal below
        // targets that container.
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.content_framelayout);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);

        // Custom animations are set only if any of the four differs from NO_ANIMATION; otherwise
        // TRANSIT_NONE stands.
        if (enter != MasterMDFragment.NO_ANIMATION || exit != MasterMDFragment.NO_ANIMATION || popEnter != MasterMDFragment.NO_ANIMATION || popExit != MasterMDFragment.NO_ANIMATION) {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        }

        // Tag fallback: getFragTag, then the fragment's existing tag, then its class name, so the
        // tag is never empty.
        String tag = fragment.getFragTag();

        if (TextUtils.isEmpty(tag)) {
            tag = fragment.getTag();
            if (TextUtils.isEmpty(tag)) {
                tag = fragment.getClass().getName();
            }
        }

        // Any exception, e.g. committing after state is saved, is printed and swallowed, and the
        // fragment is not shown.
        try {
            transaction.replace(targetId, fragment, tag);

            if (isAddToBackStack) {
                // The back stack entry shares the fragment tag, so it can later be popped by that
                // name.
                transaction.addToBackStack(tag);

            } else if (currentFragment != null) {
                // Also removes the content_framelayout fragment, which replace would leave in
                // place when targetId is a different container.
                transaction.remove(currentFragment);
            }

            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * add the fragment in the screen
     *
     * @param fragmentManager UI specific Fragment manager of application
     * @param targetId        id of the container view
     * @param fragment        fragment to display
     * @param enter           transition type enter
     * @param exit            transition type exit
     * @param popEnter        transition type popenter
     * @param popExit         transition type popexit
     * @param isAddToBackStack not used; the fragment is always added to the back stack
     */
    public static void add(final FragmentManager fragmentManager, final int targetId, final MasterMDFragment fragment, final int enter, final int exit, final int popEnter, final int popExit, final boolean isAddToBackStack) {

        fragmentManager.findFragmentById(R.id.content_framelayout);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);

        if (enter != MasterMDFragment.NO_ANIMATION || exit != MasterMDFragment.NO_ANIMATION || popEnter != MasterMDFragment.NO_ANIMATION || popExit != MasterMDFragment.NO_ANIMATION) {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        }

        String tag = fragment.getFragTag();

        if (TextUtils.isEmpty(tag)) {
            tag = fragment.getTag();
            if (TextUtils.isEmpty(tag)) {
                tag = fragment.getClass().getName();
            }
        }

        try {
            // Adds on top of whatever is already there; the back stack entry is always recorded,
            // so Back undoes the add.
            transaction.add(targetId, fragment, tag);
            transaction.addToBackStack(tag);

            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes all back stack entries from top until the BackStackEntry is reached
     *
     * @param manager        fragment manager holding the back stack
     * @param backStackEntry entry to pop back to
     * @param flag           flags passed to popBackStack
     */
    public static void popBackStackTo(final FragmentManager manager, final FragmentManager.BackStackEntry backStackEntry, final int flag) {
        try {
            // Pops down to the entry by id; with POP_BACK_STACK_INCLUSIVE the entry itself goes
            // too. IllegalStateException, e.g. after state is saved, is ignored.
            manager.popBackStack(backStackEntry.getId(), flag);

        } catch (IllegalStateException ignored) {

        }
    }

    /**
     * Remove the fragment
     *
     * @param fragmentManager UI specific Fragment manager of application
     * @param fragment        fragment to remove
     */
    public static void remove(final FragmentManager fragmentManager, final Fragment fragment) {
        // Tries a normal commit first; if state was already saved, retries allowing state loss so
        // the removal still happens.
        try {
            fragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commit();

        } catch (IllegalStateException exception) {
            fragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }


    /**
     * Pops the back stack down to its first entry.
     */
    public static void removeAllFragments(final FragmentManager fragmentManager, final int flag) {
        // A null manager or empty back stack does nothing. With flag 0 the first entry remains;
        // POP_BACK_STACK_INCLUSIVE pops everything.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), flag);
        }
    }
}
