/*
 * Wraps an Activity. isStoragePermissionGranted() returns true when write access is already
 * granted; otherwise it starts the system request and returns false at once.
 */
package com.bralatia.advisor.ui.activties;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks the storage permission and, when it is missing, asks the user for it.
 */
public class RunTimePermission {
    private final Activity activity;

    public RunTimePermission(Activity activity) {
        this.activity = activity;
    }

    public boolean isStoragePermissionGranted() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            return true;
        // Uses request code 1, and the user's answer arrives later through the activity's
        // onRequestPermissionsResult with that code.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }
}
