/*
 * Supports the app update flow. showDonwloadDialog offers an UpdateBean from the cloud and starts
 * its download through InstallPackageManager. Once the update is stored as an UpdateDO, getApkFile
 * gives the path of its package, checkFile confirms that file by its Base64 MD5, and
 * showInstallDialog marks the record INSTALLING and hands the file to the system installer.
 * compare2 orders version names numerically.
 */
package com.tuya.smart.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.personal.R;
import com.tuya.smart.upgrade.bean.UpdateBean;
import com.tuya.smart.upgrade.sqlite.model.UpdateDO;
import com.tuya.smart.upgrade.update.DownloadMode;
import com.tuya.smart.upgrade.update.DownloadStatusEnum;
import com.tuya.smart.upgrade.update.InstallPackageManager;

import java.io.File;
import java.io.IOException;

/**
 * App update helpers: version order, the downloaded package and its check, and the download and
 * install prompts.
 */
public final class UpdateUtil {
    private static final String TAG = "UpdateUtil";

    public interface UpdateDownloadDialogListener {
        void onSubmit(UpdateBean updateBean);

        void onCancel();
    }

    private UpdateUtil() {
    }

    /**
     * Compares dotted version names part by part as numbers: 1 when a is newer, -1 when older,
     * 0 when equal ("1.8" equals "1.8.0"). A missing or non-numeric part counts as 0.
     */
    public static int compare2(String a, String b) {
        // A null name splits into no parts, so it compares as all zeros.
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        // Loops over the longer array, and part() pads the shorter one with 0. So "1.8" against
        // "1.8.0" ends at 0, and "1.10" against "1.9" returns 1 at the second part (10 > 9), where
        // a string compare would call it older.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Long.compare(part(x, i), part(y, i));
            if (diff != 0) {
                return diff > 0 ? 1 : -1;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        try {
            // Trimmed before parsing, so " 2" counts as 2. "2-beta" fails to parse and counts as
            // 0, and so does the empty middle part of "1..2".
            return i < parts.length ? Long.parseLong(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Where the package of the record's version is downloaded. */
    public static File getApkFile(UpdateDO record) {
        Context context = MicroContext.getApplication();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Falls back to internal storage when the external files directory is null. Version
        // "3.2.0" gives update_3.2.0.apk, so the path depends on the record's version alone.
        return new File(dir != null ? dir : context.getFilesDir(), "update_" + record.version + ".apk");
    }

    /** Whether the record's package is downloaded whole: its MD5 (Base64) is the record's. */
    public static boolean checkFile(UpdateDO record) {
        File file = getApkFile(record);
        // An empty stored MD5 or a missing file returns false without hashing anything.
        if (TextUtils.isEmpty(record.md5) || !file.isFile()) {
            return false;
        }
        try {
            // Needs an exact, case-sensitive match with the Base64 digest. A read failure is
            // logged and counts as not downloaded.
            return record.md5.equals(MD5Util.md5AsBase64(file));
        } catch (IOException e) {
            L.e(TAG, e.getMessage());
            return false;
        }
    }

    /** Offers the new version; accepting starts its download. */
    public static void showDonwloadDialog(Context context, final UpdateBean updateBean, final UpdateDownloadDialogListener listener) {
        // Only the cancel button reaches listener.onCancel. No cancel listener is set, so
        // dismissing with the back key calls neither listener method.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.update_new_version_title, updateBean.getVersion()))
                .setMessage(updateBean.getMessage())
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the download with DownloadMode.NOTIFY before telling the
                        // listener.
                        InstallPackageManager.getInstance().update(updateBean, DownloadMode.NOTIFY);
                        listener.onSubmit(updateBean);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    /** Offers to install the downloaded package; accepting hands it to the system installer. */
    public static void showInstallDialog(final Context context, final UpdateDO updateDO, DialogInterface.OnCancelListener cancelListener) {
        // cancelListener runs when the dialog is cancelled with the back key or by a tap outside.
        // The cancel button has no listener and only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.update_new_version_title, updateDO.version))
                .setMessage(updateDO.message)
                .setOnCancelListener(cancelListener)
                .setPositiveButton(R.string.update_install, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The status is set before the installer starts, so the record reads
                        // INSTALLING whether or not the user completes the install.
                        InstallPackageManager.getInstance().setDownloadRecordStatus(updateDO.getId(), DownloadStatusEnum.INSTALLING);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // A file Uri from getApkFile with the package-archive MIME type, so the
                        // system's package installer handles it.
                        intent.setDataAndType(Uri.fromFile(getApkFile(updateDO)), "application/vnd.android.package-archive");
                        // startActivity from a context that is not an Activity needs a new task,
                        // and this context may be an application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
