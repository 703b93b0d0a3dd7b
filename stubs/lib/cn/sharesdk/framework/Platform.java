/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves; no real sharing or sign-in happens.
 * Only what the app calls. share(params) and showUser(account) each report exactly one result later on the
 * main looper, as chosen by ShareSDK.nextResult (COMPLETE by default). A completed showUser signs this
 * platform in: getDb() then holds an openid derived from the platform name and an install id kept in the
 * app's SharedPreferences, a user name, icon "", gender "m" and a fresh token, and isAuthValid() is true
 * until removeAccount. SSOSetting does nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.UUID;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final String PREFS = "sharesdk_standin";
    private static final String KEY_INSTALL_ID = "install_id";

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean authValid;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * In ShareSDK, SSOSetting(true) turns off sign-in through the platform's own client app; in
     * this stub the flag has no effect.
     */
    public void SSOSetting(boolean disable) {
    }

    public boolean isAuthValid() {
        return authValid;
    }

    /**
     * removeCookie is ignored in this stub, while ShareSDK also clears the platform's web cookies
     * when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        authValid = false;
        db.set(null, null, null, null, null);
    }

    public PlatformDb getDb() {
        return db;
    }

    public void showUser(String account) {
        report(ACTION_USER_INFOR);
    }

    /**
     * params are never read in this stub, so their contents cannot change the result, unlike
     * ShareSDK, which sends them to the platform.
     */
    public void share(ShareParams params) {
        report(ACTION_SHARE);
    }

    private void report(final int action) {
        final PlatformActionListener l = listener;
        final ShareSDK.Result result = ShareSDK.takeResult();
        // Results arrive on the main looper in this stub, while ShareSDK calls its listener from a
        // worker thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> res = new HashMap<>();
                if (result == ShareSDK.Result.COMPLETE && action == ACTION_USER_INFOR) {
                    signIn(res);
                }
                if (l == null) {
                    return;
                }
                if (result == ShareSDK.Result.COMPLETE) {
                    l.onComplete(Platform.this, action, res);
                } else if (result == ShareSDK.Result.ERROR) {
                    l.onError(Platform.this, action, new Throwable(name + ": action " + action + " failed"));
                } else {
                    l.onCancel(Platform.this, action);
                }
            }
        });
    }

    private void signIn(HashMap<String, Object> profile) {
        String openId = UUID.nameUUIDFromBytes((name + ":" + installId()).getBytes(Charset.forName("UTF-8")))
                .toString().replace("-", "");
        String userName = name + "_" + openId.substring(0, 6);
        db.set(openId, userName, "", "m", UUID.randomUUID().toString().replace("-", ""));
        authValid = true;
        profile.put("userId", openId);
        profile.put("userName", userName);
        profile.put("userIcon", "");
        profile.put("userGender", "m");
    }

    private static String installId() {
        SharedPreferences sp = application().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(KEY_INSTALL_ID, id).apply();
        }
        return id;
    }

    // No SDK start-up call exists in the app, so the application is taken from the running process.
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class ShareParams {
        private String text;
        private String imageUrl;
        private String title;
        private String titleUrl;
        private String url;
        private int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
