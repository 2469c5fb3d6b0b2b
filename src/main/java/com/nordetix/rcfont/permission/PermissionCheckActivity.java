/*
 * Checks runtime permissions for subclass activities and calls permissionsGranted with the
 * caller's request code once they are held, either at once or after the system request succeeds.
 * Subclasses start a check with checkPermission or with setPermissions; the latter uses request
 * code -1 and turns on the require-all mode. isRequireCheck gates reqLacksPermission so that a
 * call made while it is cleared is skipped, and onResume and both dialog buttons re-arm it. When
 * the system reports a denial, a non-cancelable dialog offers to open the app's settings page or
 * to cancel, and cancelling calls canclePermissionGranted.
 */
package com.nordetix.rcfont.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.nordetix.rcfont.R;

/**
 * <p>带权限校验的activity</p>
 * <p>需要权限的任务放在{@link #permissionsGranted(int)}中执行</p>
 * <p>权限获取失败时会弹出提示对话框，取消时回调{@link #canclePermissionGranted()}</p>
 * <p>最好不要用一个Activity来管理多个不同类型的权限组，否则不易于管理，繁琐易错</p>
 *
 */
public class PermissionCheckActivity extends AppCompatActivity {

    /**
     * Gate for reqLacksPermission: when true, the next check runs and clears it; a call made while
     * it is false only sets it back to true.
     */
    private boolean isRequireCheck;

    /**
     * True after setPermissions receives a non-null array; in that mode onRequestPermissionsResult
     * leaves isRequireCheck alone.
     */
    private boolean isRequireAllCheck;

    /**
     * Every system request uses this code; the caller's own code is kept in mCurrentRequestCode
     * and handed to permissionsGranted.
     */
    private static final int PERMISSION_REQUEST_CODE = 0; // 权限请求码
    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案

    private PermissionChecker mChecker; // 权限检测器
    private AlertDialog mConfirmDialog;// 系统授权提示对话框

    private int mCurrentRequestCode;
    private String[] mPermission;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog must exist before any check, since reqLacksPermission does nothing while
        // mConfirmDialog is null or showing.
        initPermissionDialog();
        mChecker = new PermissionChecker(this);
        isRequireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the gate each time the activity returns to the foreground, such as after the
        // settings screen.
        isRequireCheck = true;
    }

    public void setPermissions(String... permission) {
        mPermission = permission;
        // Checks started here report -1 as the request code to permissionsGranted.
        mCurrentRequestCode = -1;
        if (mPermission == null) {
            isRequireAllCheck = false;
        } else {
            isRequireAllCheck = true;
            reqLacksPermission(permission, mCurrentRequestCode);
        }
    }

    /**
     * Checks are skipped while the denial dialog is showing. If any permission is missing the
     * system prompt is requested; otherwise permissionsGranted runs at once with requestCode.
     */
    private void reqLacksPermission(String[] permission, int requestCode) {
        if (mConfirmDialog != null && !mConfirmDialog.isShowing()) {
            if (isRequireCheck) {
                isRequireCheck = false;
                if (mChecker.lacksPermissions(permission)) {
                    requestPermissions(permission);
                } else {
                    permissionsGranted(requestCode);
                }
            } else
                isRequireCheck = true;
        }
    }

    public void checkPermission(String[] permission, int requestCode) {
        mCurrentRequestCode = requestCode;
        reqLacksPermission(permission, requestCode);
    }

    private void initPermissionDialog() {// 不用界面规定使用dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.permission_apply);// 设置标题
        builder.setMessage(R.string.permission_apply_content);// 设置内容
        builder.setNegativeButton(R.string.common_cancle, // 设置取消按钮
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 关闭提示框
                        mConfirmDialog.dismiss();
                        isRequireCheck = true;
                        canclePermissionGranted();
                    }
                });
        builder.setPositiveButton(R.string.common_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 关闭提示框
                        mConfirmDialog.dismiss();
                        isRequireCheck = true;
                        startAppSettings();
                    }
                });
        // Not cancelable, so the dialog closes only through one of its buttons, and each button
        // re-arms isRequireCheck.
        builder.setCancelable(false);
        mConfirmDialog = builder.create();
    }

    private void requestPermissions(String... permissions) {
        // The result arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, permissions,
                PERMISSION_REQUEST_CODE);
    }

    /**
     * 权限授权回调，需要权限的方法需要写在此回调中
     */
    protected void permissionsGranted(int requestCode) {
    }

    /**
     * 权限被取消的回调
     */
    protected void canclePermissionGranted() {
    }

    /**
     * 系统请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults array means the request was interrupted, and counts as denied.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && hasAllPermissionsGranted(grantResults)) {
            // In require-all mode the gate is not touched here.
            if (!isRequireAllCheck)
                isRequireCheck = true;
            // Reports the code stored by checkPermission or setPermissions, not the system request
            // code.
            permissionsGranted(mCurrentRequestCode);
        } else {
            if (!isRequireAllCheck)
                isRequireCheck = false;
            // A different request code also leads here.
            showMissingPermissionDialog();
        }
    }

    // 含有全部的权限
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // A single denial fails the whole set; an empty array returns true, which is why the
        // caller checks its length first.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    // 显示提示信息
    private void showMissingPermissionDialog() {
        if (!mConfirmDialog.isShowing())
            mConfirmDialog.show();
    }

    // 启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a URI of the form package:<package name> so the settings screen opens on this
        // app's details page.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so its window does not outlive the activity.
        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
        }
    }

}
