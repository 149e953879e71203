/*
 * Runtime permission helpers: they check whether GPS is on, check whether a permission is granted,
 * request a missing one, and ask whether a rationale should be shown. Grant checks depend on both
 * the device API level and the app's targetSdkVersion. Below API 23 everything counts as granted;
 * ContextCompat is used when the app targets 23 or higher, and PermissionChecker otherwise.
 */
package com.tuya.smart.deviceconfig.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

/**
 * android6.0动态获取权限工具类
 */
public class PermissionUtil {
    private PermissionUtil() {
    }

    /**
     * 是否打开系统GPS定位
     *
     * @param context 上下文
     * @return 如果为true，打开GPS定位，否则没有打开
     */
    public static boolean checkSystemGPSLocation(@NonNull Context context) {
        // Only the GPS provider is checked; network-based location being on does not count.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return isOpen;
    }

    /**
     * To determine whether there is permission, which holds true for both at less than 23 and greater than 23
     *
     * @param permission permission
     * @param context    context
     * @return whether there is permission
     */
    public static boolean hasPermission(String permission, @NonNull Context context) {
        // targetSdk stays 0 if the package lookup fails, which sends the check through
        // PermissionChecker.
        int targetSdk = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdk = packageInfo.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean hasPermission = true;
        // Below API 23 permissions are granted at install time, so true is kept without checking.
        if (Build.VERSION.SDK_INT >= 23) {
            if (targetSdk >= 23) {
                hasPermission = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                // For apps targeting below 23, PermissionChecker also reflects permissions the
                // user turned off in settings, which checkSelfPermission would still report as
                // granted.
                hasPermission = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
            }
        }

        return hasPermission;
    }

    /**
     * View permission,
     *
     * @param premission permisision
     * @param context    context
     * @return whether there is permission
     */
    public static boolean checkSinglePermission(String premission, @NonNull Context context) {
        boolean hasPermission = true;
        // Gives the same result as hasPermission, but the API-level check comes first, so the
        // package lookup is skipped on older devices.
        if (Build.VERSION.SDK_INT < 23) return hasPermission;

        int targetSdk = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdk = packageInfo.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (targetSdk >= 23) {
            hasPermission = ContextCompat.checkSelfPermission(context, premission) == PackageManager.PERMISSION_GRANTED;
        } else {
            hasPermission = PermissionChecker.checkSelfPermission(context, premission) == PermissionChecker.PERMISSION_GRANTED;
        }

        return hasPermission;
    }

    /**
     * When the permission is missing it is requested and false is returned at once; the user's
     * answer arrives later in the Activity's onRequestPermissionsResult with this code. context
     * must be an Activity because it is cast for the request.
     */
    public static boolean checkSinglePermission(String premission, int code, @NonNull Context context) {
        if (Build.VERSION.SDK_INT < 23) return true;
        boolean hasPermission = hasPermission(premission, context);
        if (!hasPermission) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{premission}, code);
            return false;
        }
        return true;
    }

    public static boolean shouldShowRequestPermissionRationale(String premission, Context context) {
        // context is cast to Activity; true means the user denied the permission before without
        // choosing not to be asked again.
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, premission);
    }


}
