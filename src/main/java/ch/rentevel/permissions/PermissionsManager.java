/*
 * Checks the storage write and read permissions against an activity and asks the user for both at
 * once. The checks return true only when the permission is granted; the request's answer is
 * delivered to that activity, tagged with the request code below.
 */
package ch.rentevel.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests the storage permissions downloads need. The answer arrives in the host
 * activity's onRequestPermissionsResult with {@link #STORAGE_PERMISSIONS_REQUEST_CODE}.
 */
public class PermissionsManager {

    public static final int STORAGE_PERMISSIONS_REQUEST_CODE = 111;

    /**
     * Any result other than granted, such as denied, gives false.
     */
    public boolean weHaveStorageWritePermisson(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean weHaveStorageReadPermisson(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both permissions go in one request, and their results come back in the same order as this
     * array.
     */
    public void handleGettingPermissionFromUser(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                STORAGE_PERMISSIONS_REQUEST_CODE);
    }
}
