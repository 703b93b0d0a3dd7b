/*
 * Stand-in for the RxTools library (com.vondear.rxtools), which no registry serves.
 * Only the member the app calls: installApp opens the system package installer for an APK.
 * From Android 7 the APK goes out as a content Uri of android.support.v4.content.FileProvider with the
 * authority <package>.fileprovider, which the manifest has to declare.
 */
package com.vondear.rxtools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class RxAppTool {

    public static void installApp(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
