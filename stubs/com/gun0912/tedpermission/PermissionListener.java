package com.gun0912.tedpermission;

import java.util.ArrayList;

/** Stand-in for the permission helper's callback: told whether all permissions are granted. */
public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
