/*
 * Builds a spinner dialog whose message is stored in the fragment's arguments, so it is rebuilt
 * with the same text after recreation.
 */
package com.bralatia.advisor.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A non-cancelable spinner with a message.
 */
public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        // Back presses and outside taps do not dismiss it, so code must dismiss it.
        fragment.setCancelable(false);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // requireArguments throws if the fragment was not built through newInstance.
        dialog.setMessage(requireArguments().getString("message"));
        dialog.setIndeterminate(true);
        return dialog;
    }
}
