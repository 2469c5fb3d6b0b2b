/*
 * Answers whether any of a set of runtime permissions is currently denied for the stored context,
 * asking ContextCompat.checkSelfPermission about each one.
 */
package com.nordetix.rcfont.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {

    private Context mContext;

    public PermissionChecker(Context context) {
        this.mContext = context;
    }

    /**
     * 判断是否缺少权限
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission; an empty list returns false, meaning nothing is
        // missing.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少某个权限
    private boolean lacksPermission(String permission) {
		int permissionRes = ContextCompat.checkSelfPermission(mContext, permission);
        return permissionRes == PackageManager.PERMISSION_DENIED;
    }
}
