/*
 * Shared keys and codes for the app: preference and Gson storage key strings, theme values,
 * content genres and message codes, plus the saved access token read from preferences.
 */
package com.jalnotra.we.utils;

public interface ConstanceValue {

    /**
     * Read once, when the interface is first initialized, through SharePreferenceUtil under the
     * USER_TOKEN key, with an empty default. Because the field is static final, it keeps that
     * value for the life of the process even if the stored token changes later.
     */
    String ACCESSTOKEN = SharePreferenceUtil.getStringSP(ConstanceValue.USER_TOKEN, "");

    /**
     * sp 储存数据
     */
    String QRCODE_URL = "QRcode";        //下载二维码
    String CAIPIAO_URL = "caipiaoUrl";        //彩票链接
    String DIAO_CHA_URL = "diaochaUrl";        //调查链接
    String YUYUE = "yuyue";
    String CODO = "code";
    String CLIENT_ID = "clientid";
    String SEX = "sex";
    String DATA = "data";
    String URL = "url";
    String ID = "id";
    String NICKNAME = "nickName";
    String READ_FIRST_TIME = "read_first_time";
    String RECIEVE_MESSAGE_OR_NOT = "recieve_message_or_not";
    String COACHE_SIZE = "cacheSize";
    String INVITATION_CODE = "invitationCode";
    String ITEM_ID = "itemId";
    String GROUP_ID = "groupId";
    // 评论跳转
    String COMMENT_ITEM_ID = "itemId";
    String COMMENT_GROUP_ID = "groupId";
    String USER_PHOTO = "userPhoto";
    String USER_TOKEN = "userToken";
    String PHONE_NUMBER = "phoneNumber";
    String LOGIN_PHONE_NUMBER = "loginPhoneNumber";
    String PASSWORD_MD5 = "passwordMd5";

    /**
     * gson 储存数据
     */
    String DATA_SELECTED = "dataSelected";
    String DATA_UNSELECTED = "dataUnselected";
    String TITLE_SELECTED = "explore_title_selected";
    String TITLE_UNSELECTED = "explore_title_unselected";

    /**
     * 主题
     */
    String SP_THEME = "theme";
    int THEME_LIGHT = 1;
    int THEME_NIGHT = 2;

    /**
     * 赛事直播
     */
    String LIVE_HTML_URL = "live_html_url";

    /**
     * 其他
     */
    int EFFECTIVE_TIME = 30;
    int MSG_TYPE_CHANGE_THEME = 100;
    String ARTICLE_GENRE_VIDEO = "video";
    String ARTICLE_GENRE_GALLERY = "gallery";
    String ARTICLE_GENRE_ARTICLE = "article";
    String CASH = "cash";
    String GOLD = "gold";

}
