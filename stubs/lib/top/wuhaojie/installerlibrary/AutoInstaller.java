/*
 * Stand-in for the AutoInstaller library (top.wuhaojie.installerlibrary), which no registry serves.
 * Only what the app calls: getDefault(context).install(apk) opens the system package installer for the APK.
 * From Android 7 the APK goes out as a content Uri of android.support.v4.content.FileProvider with the
 * authority <package>.fileprovider, which the manifest has to declare.
 */
package top.wuhaojie.installerlibrary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class AutoInstaller {

    private final Context context;

    private AutoInstaller(Context context) {
        this.context = context;
    }

    public static AutoInstaller getDefault(Context context) {
        return new AutoInstaller(context);
    }

    /**
     * Always hands the APK to the system installer for the user to confirm, while the library
     * first tries a silent install through root or an accessibility service.
     */
    public void install(File apk) {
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
