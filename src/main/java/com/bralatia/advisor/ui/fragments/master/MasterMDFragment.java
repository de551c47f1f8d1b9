/*
 * A DialogFragment base class for screens, plus static helpers that drive fragment navigation.
 * Most add, replace and back-stack overloads fill in a default container (content_framelayout or
 * fragment_base_container), animation ids and a back-stack flag. They then funnel into the
 * eight-argument replace or add, which delegate to FragmentTransactionManager. Back-stack helpers
 * pop, pop to an entry, or look up the bottom entry by its name. The instance side styles an
 * optional toolbar whose navigation click pops the back stack or finishes HomeActivity. It also
 * holds a free-form tag and shows one KProgressHUD spinner at a time.
 */
package com.bralatia.advisor.ui.fragments.master;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toolbar;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.bralatia.advisor.R;
import com.bralatia.advisor.controller.FragmentTransactionManager;
import com.bralatia.advisor.ui.activties.HomeActivity;

public abstract class MasterMDFragment extends DialogFragment{
    /**
     * Has the same value as DialogFragment's own STYLE_NO_FRAME, so passing either one to setStyle
     * gives the same style.
     */
    public static final int STYLE_NO_FRAME = 2;
    /**
     * The default-animation overloads pass this value in all four animation slots, while the "no
     * animation" branches pass 0 instead. How -1 and 0 are applied is up to
     * FragmentTransactionManager.
     */
    public static int NO_ANIMATION = -1;
    public AlertDialog smartpayDialog;
    private boolean pageCurrent = true;
    private static final String IS_CHILD_FRAGMENT = "is_child_fragment"; //Intent data tag for fragment
    private static final String TITLE = "base_title_key";
    private boolean childFragment = false; // flag for intent/arguments data
    /**
     * Only one HUD is kept: showIosDialog dismisses any previous one before creating a new one,
     * and dismisIosDialog dismisses whichever is current.
     */
    private KProgressHUD hud = null;
    protected long startTimeLoad = 0;
    public CountDownTimer countDownTimer = null;


    public MasterMDFragment() {
        // Required empty public constructor
    }

    /**
     * Unlike the two-argument FragmentActivity overload, this one has no null check, so a null
     * activity throws here.
     */
    public static void addToBackStack(final FragmentActivity frag, final MasterMDFragment fragment, boolean defAnimaton) {
        addToBackStack(frag.getSupportFragmentManager(), fragment, defAnimaton);
    }

    /**
     * defAnimaton true goes to the NO_ANIMATION path. false passes 0 in every animation slot. Both
     * replace into content_framelayout and push a back-stack entry.
     */
    public static void addToBackStack(final FragmentManager fmgr, final MasterMDFragment fragment, boolean defAnimaton) {
        if (defAnimaton)
            addToBackStack(fmgr, fragment);
        else
            replace(fmgr, R.id.content_framelayout, fragment, 0, 0, 0, 0, true);
    }

    /**
     * A null activity is silently ignored, so callers get no feedback when the fragment is not
     * shown.
     */
    public static void addToBackStack(final FragmentActivity frag, final MasterMDFragment fragment) {
        if (frag == null)
            return;
        addToBackStack(frag.getSupportFragmentManager(), fragment);
    }

    /**
     * Uses add instead of replace, so the current fragment stays in content_framelayout beneath
     * the new one.
     */
    public static void addToBackStackWithAdd(final FragmentActivity frag, final MasterMDFragment fragment) {
        if (frag == null)
            return;
        addToBackStackWithAdd(frag.getSupportFragmentManager(), fragment, R.id.content_framelayout);
    }

    public static void addToBackStack(final FragmentManager fmgr, final MasterMDFragment fragment) {
        addToBackStack(fmgr, fragment, R.id.content_framelayout);
    }

    public static void addToBackStack(final FragmentManager fmgr, final MasterMDFragment fragment,
                                      final int targetId) {
        replace(fmgr, targetId, fragment, NO_ANIMATION, NO_ANIMATION, NO_ANIMATION,
                NO_ANIMATION, true);
    }

    public static void addToBackStackWithAdd(final FragmentManager fmgr, final MasterMDFragment fragment,
                                             final int targetId) {
        add(fmgr, targetId, fragment, NO_ANIMATION, NO_ANIMATION, NO_ANIMATION,
                NO_ANIMATION, true);
    }

    /**
     * Targets fragment_base_container rather than content_framelayout, and sets both pop
     * animations to 0.
     */
    public static void addToBackStack(final FragmentManager fmgr, final MasterMDFragment fragment,
                                      int enterAnimationId, int exitAnimationId) {
        addToBackStack(fmgr, R.id.fragment_base_container, fragment, enterAnimationId,
                exitAnimationId);
    }

    public static void addToBackStack(final FragmentManager fmgr, final int targetId,
                                      final MasterMDFragment fragment, int enterAnimation, int exitAnimation) {
        replace(fmgr, targetId, fragment, enterAnimation, exitAnimation, 0, 0, true);
    }

    /**
     * Replaces without a back-stack entry, with 0 in every animation slot (the false branch of the
     * boolean replace).
     */
    public static void addandReplace(FragmentManager fm, MasterMDFragment baseFragment) {
        replace(fm, R.id.fragment_base_container, baseFragment, false);
    }

    /**
     * Despite the plain name, this overload pushes a back-stack entry; the FragmentManager
     * overloads of replace do not.
     */
    public static void replace(final FragmentActivity frag,
                               final MasterMDFragment fragment) {

        replace(frag.getSupportFragmentManager(),
                R.id.fragment_base_container, fragment, NO_ANIMATION,
                NO_ANIMATION, NO_ANIMATION, NO_ANIMATION, true);
    }

    /**
     * popBackStack is asynchronous and queued, so the pop runs before the following replace. The
     * popped entry is therefore swapped out rather than stacked under the new fragment.
     */
    public static void removeTopAndAddToBackStack(final FragmentActivity frag,
                                                  final MasterMDFragment fragment) {
        popBackStack(frag.getSupportFragmentManager());
        replace(frag.getSupportFragmentManager(),
                R.id.fragment_base_container, fragment, NO_ANIMATION,
                NO_ANIMATION, NO_ANIMATION, NO_ANIMATION, true);
    }


    public static void replace(final FragmentActivity frag, final int targetId,
                               final MasterMDFragment fragment) {
        replace(frag.getSupportFragmentManager(), targetId, fragment);
    }

    /**
     * No back-stack entry is added, so Back will not return to the fragment being replaced.
     */
    public static void replace(final FragmentManager fmgr, final int targetId,
                               final MasterMDFragment fragment) {
        replace(fmgr, targetId, fragment, NO_ANIMATION, NO_ANIMATION, NO_ANIMATION,
                NO_ANIMATION, false);
    }

    /**
     * true maps to NO_ANIMATION in all slots and false maps to 0, both without a back-stack entry.
     */
    public static void replace(final FragmentManager fmgr, final int targetId,
                               final MasterMDFragment fragment, boolean defAnimaton) {
        if (defAnimaton)
            replace(fmgr, targetId, fragment);
        else
            replace(fmgr, targetId, fragment, 0, 0, 0, 0, false);
    }

    /**
     * Uses the class name as both the fragment tag and the back-stack entry name. That lets
     * getBottomTabsFragment find the fragment from its entry name. commitAllowingStateLoss lets
     * the commit go through after the activity state is saved; any exception is only printed.
     */
    public static void addAllowingStateLoss(FragmentManager fragmentManager, MasterMDFragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        try {
            fragmentTransaction.replace(R.id.fragment_base_container, fragment, fragment.getClass().getName());
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every replace and addToBackStack overload in this class ends here, so changing this
     * delegation changes all of them.
     */
    public static void replace(final FragmentManager fmgr, final int targetId,
                               final MasterMDFragment fragment, int enterAnimation, int exitAnimation,
                               int popEnterAnimation, int popExitAnimation, boolean addToBackStack) {
        FragmentTransactionManager.replace(fmgr, targetId, fragment, enterAnimation,
                exitAnimation, popEnterAnimation, popExitAnimation, addToBackStack);

    }


    public static void add(final FragmentManager fmgr, int target_root, final MasterMDFragment fragment,
                           int enter, int exit, int popEnter, int popExit, boolean addToBackStack) {
        FragmentTransactionManager.add(fmgr, target_root, fragment, enter, exit, popEnter,
                popExit, addToBackStack);
    }

    /**
     * Null-safe; exceptions from the pop are printed and not rethrown.
     */
    public static void popBackStack(FragmentManager fm) {
        if (fm != null) {
            try {
                fm.popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void popBackStackWithAnimation(FragmentManager fm) {
        if (fm != null) {
            fm.beginTransaction().setCustomAnimations(0, 0, R.anim.enter_from_left, R.anim.exit_to_right);
            fm.popBackStack();
        }
    }

    /**
     * pos is a back-stack index; getBackStackEntryAt throws if it is out of range. The entry is
     * passed on with the same third argument, 1, as the entry-based popBackStackTo.
     */
    public static void popBackStackTo(FragmentManager fm, int pos) {
        getBottomTabsFragment(fm);
        FragmentTransactionManager.popBackStackTo(fm, fm.getBackStackEntryAt(pos), 1);
    }

    /**
     * Looks at the bottom-most entry (index 0) and finds its fragment by the entry's name. It
     * returns null when the stack is empty, no fragment has that tag, or the fragment is not a
     * MasterMDFragment.
     */
    public static MasterMDFragment getBottomTabsFragment(FragmentManager fragmentManager) {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            Fragment frag = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(0).getName());
            if (frag instanceof MasterMDFragment) {
                return (MasterMDFragment) frag;
            }
        }
        return null;
    }

    /**
     * Runs the pop synchronously, so the stack has already changed when this returns; exceptions
     * are printed.
     */
    public static void popBackStackImmediate(FragmentManager fm) {
        if (fm != null) {
            try {
                fm.popBackStackImmediate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With zero or one entries nothing happens; otherwise the entry at index 1, the second from
     * the bottom, is passed to popBackStackTo.
     */
    public static void popToHome(FragmentActivity act) {
        FragmentManager fm = act.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            popBackStackTo(fm, fm.getBackStackEntryAt(1));
        }
    }

    public static void popBackStackTo(FragmentManager fm, FragmentManager.BackStackEntry findMediaFrgamnet) {
        FragmentTransactionManager.popBackStackTo(fm, findMediaFrgamnet, 1);
    }


    public static void showFragment(FragmentManager fm, MasterMDFragment dialog) {
        showFragment(fm, dialog, "dialog");
    }

    /**
     * A null or empty tag falls back to "dialog". The previous fragment with that tag is removed
     * in the same transaction that show() adds and commits. With a null dialog the transaction is
     * never committed, so nothing changes. Exceptions from show are swallowed without logging.
     */
    public static void showFragment(FragmentManager fm, MasterMDFragment dialog, String fragmentTag) {
        FragmentTransaction ft = fm.beginTransaction();
        String tag = TextUtils.isEmpty(fragmentTag) ? "dialog" : fragmentTag;
        Fragment prev = fm.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        if (dialog != null) {
            try {
                dialog.show(ft, tag);
            } catch (Exception e) {
            }
        }
    }


    private Toolbar mToolbar;

    private ProgressBar progressBar;

    /**
     * Does nothing when mToolbar is null. Otherwise it sets the icon from getNavigationIcon and
     * routes navigation clicks to handleNavigation.
     */
    private void inflateToolbar(View view) {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), getNavigationIcon(), null));
            mToolbar.setTitleTextColor(getResources().getColor(R.color.bg_color));
            mToolbar.setSubtitleTextColor(getResources().getColor(R.color.bg_color));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleNavigation();
                }
            });
        }
    }

    /**
     * Subclasses override this to change the toolbar navigation icon.
     */
    protected int getNavigationIcon() {
        return R.drawable.side_nav_bar;
    }

    protected boolean isToolbarNeeded() {
        return true;
    }

    /**
     * Counts entries on the activity's manager but pops through getFragmentManager(). With more
     * than one entry it pops. With exactly one entry it pops only inside HomeActivity. With none,
     * HomeActivity is finished. Example: one entry in another activity does nothing.
     */
    public void handleNavigation() {
        if (getActivity() != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 1) {
                MasterMDFragment.popBackStackImmediate(getFragmentManager());
            } else if (fm.getBackStackEntryCount() == 1 && getActivity().getClass().toString().contains(HomeActivity.class.getName())) {
                MasterMDFragment.popBackStackImmediate(getFragmentManager());
            } else if (getActivity().getClass().toString().contains(HomeActivity.class.getName())) {
                getActivity().finish();
            }
        }
    }

    /**
     * Default returns false; subclasses override this to handle Back themselves.
     */
    public boolean onPopBackStack() {
        //Any Default Back Press functionality can be done here
        return false;
    }

    private Handler mHandler;
    private String mFragTag;

    public void setFragTag(String tag) {
        mFragTag = tag;
    }

    public String getFragTag() {
        return mFragTag;
    }


    /**
     * When defAnimaton is true, containerId is not used: the call goes to the two-argument
     * overload, which targets content_framelayout.
     */
    public static void addToBackStack(FragmentManager fm, final int containerId, MasterMDFragment fragment, boolean defAnimaton) {
        if (defAnimaton) {
            addToBackStack(fm, fragment);
        } else {
            replace(fm, containerId, fragment, 0, 0, 0, 0, true);
        }
    }

    /**
     * Dismisses any HUD still showing before creating the spinner, so repeated calls leave only
     * one visible.
     */
    public void showIosDialog(FragmentActivity activity) {
        if (hud != null) {
            hud.dismiss();
        }
        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setAnimationSpeed(2);
        hud.show();
    }

    public void dismisIosDialog(FragmentActivity activity) {
        if (hud != null) {
            hud.dismiss();
        }
    }
}
