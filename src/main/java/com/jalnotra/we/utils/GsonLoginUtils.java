/*
 * Turns a login JSON string into a UserBean with a new Gson instance; a null input returns null.
 */
package com.jalnotra.we.utils;

import com.google.gson.Gson;
import com.jalnotra.we.bean.UserBean;

public class GsonLoginUtils {

    public static UserBean gsonBackLogin(String userBeanStr) {
        Gson gson = new Gson();
        return gson.fromJson(userBeanStr, UserBean.class);
    }
}
