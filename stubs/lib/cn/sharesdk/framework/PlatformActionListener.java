/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the result listener of Platform.share and
 * Platform.showUser. Exactly one of the three is called per action.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
