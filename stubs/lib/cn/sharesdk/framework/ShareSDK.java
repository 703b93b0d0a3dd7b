/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves; no real sharing or sign-in happens.
 * Only what the app calls: getPlatform(name), one Platform per name. nextResult is a hook for tests only:
 * it decides how the next share/showUser ends and then falls back to COMPLETE.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    public enum Result {
        COMPLETE, ERROR, CANCEL
    }

    public static volatile Result nextResult = Result.COMPLETE;

    private static final Map<String, Platform> platforms = new HashMap<>();

    /**
     * Any name, even one that no platform has, yields a new Platform in this stub; ShareSDK
     * returns null for an unknown name.
     */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    static synchronized Result takeResult() {
        Result result = nextResult;
        nextResult = Result.COMPLETE;
        return result;
    }
}
