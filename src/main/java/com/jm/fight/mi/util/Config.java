/*
 * Stores and reads app settings through ABPreferenceUtils, with one static getter and setter pair
 * per setting, and each pair sharing a fixed key string. Most getters pass a default that is
 * returned while nothing is stored under the key; the string getters that call the one-argument
 * getStringParam get whatever that overload returns. The only state held in memory is
 * currentBackPressedTime; everything else lives in preferences, so a value set anywhere is seen by
 * every later read. Large home data is split across two keys by setHomeAllData and joined again by
 * getHomeAllData.
 */
package com.jm.fight.mi.util;

public class Config {

    /**
     * Preference key names exposed as constants; no accessor in this class reads or writes them.
     */
    public static final String IS_USER_LOGINED = "is_user_logined";

    public static final String HOME_VIEWPAGER_TYPE = "home_viewpager_type";

    /**
     * User-facing toast texts, one for a data-load failure and one for a network failure.
     */
    public static final String TOAST_LOAD_DATA_EXCEPTION = "数据加载异常!";
    public static final String TOAST_NETWORKBROKEN_EXCEPTION = "网络异常，请稍后重试!";


    /**
     * 友盟事件类型统计id
     */
    public static final String UMENG_EVENT_ID = "1001";

    public static final String USER_ID = "user_id";

    public static int getReadChapterCount() {
        return ABPreferenceUtils.getIntParam("readed_chapter_count", 0);
    }

    public static void setReadChapterCount(int counts) {
        ABPreferenceUtils.setIntParam("readed_chapter_count", counts);
    }

    /**
     * Adds numberAd by a read followed by a write: a stored 3 plus 2 stores 5, and a negative
     * argument lowers the count.
     */
    public static void addReadChapterCount(int numberAd) {
        setReadChapterCount(getReadChapterCount() + numberAd);
    }

    /**
     * Falls back to 30 when no value has been stored.
     */
    public static int getAdFreeTime() {
        return ABPreferenceUtils.getIntParam("ad_free_time", 30);
    }

    public static void setAdFreeTime(int isfreetime) {
        ABPreferenceUtils.setIntParam("ad_free_time", isfreetime);
    }

    /**
     * Reads the same "submitswith" key that setlSubtmitSwith writes, and is false until that
     * setter has run.
     */
    public static boolean getSubtmitSwith() {
        return ABPreferenceUtils.getBooleanParam("submitswith", false);
    }

    public static void setAdFree(Boolean isfree) {
        ABPreferenceUtils.setBooleanParam("adisfree", isfree);
    }

    public static boolean isAdFree() {
        return ABPreferenceUtils.getBooleanParam("adisfree", false);
    }

    public static void setXxladv(Boolean isfree) {
        ABPreferenceUtils.setBooleanParam("xxladv", isfree);
    }

    public static boolean isXxladv() {
        // Unlike isAdFree, this flag defaults to true.
        return ABPreferenceUtils.getBooleanParam("xxladv", true);
    }


    public static void setAdIndex(String adindex) {
        ABPreferenceUtils.setStringParam("ad_index", adindex);
    }

    public static String getAdIndex() {
        // Uses the one-argument getStringParam, so a missing key yields whatever that overload
        // returns.
        return ABPreferenceUtils.getStringParam("ad_index");
    }

    public static void setExcitationVideoRate(String excitationvideo) {
        ABPreferenceUtils.setStringParam("excitationvideo_rate", excitationvideo);
    }

    public static String getExcitationVideoRate() {
        return ABPreferenceUtils.getStringParam("excitationvideo_rate");

    }

    public static void setlSubtmitSwith(boolean submitswith) {
        ABPreferenceUtils.setBooleanParam("submitswith", submitswith);
    }


    public static void setOpenScreenRate(String openscreen_rate) {
        ABPreferenceUtils.setStringParam("openscreen_rate", openscreen_rate);
    }

    public static String getOpenScreenRate() {
        return ABPreferenceUtils.getStringParam("openscreen_rate");
    }


    public static void setXxlAdvRate(String xxladvrate) {
        ABPreferenceUtils.setStringParam("xxlAdv_rate", xxladvrate);
    }

    public static String getXxlAdvRate() {
        return ABPreferenceUtils.getStringParam("xxlAdv_rate");
    }

    public static int getlbyxxladv() {
        // Defaults to 8 when nothing is stored.
        return ABPreferenceUtils.getIntParam("lbyxxladv", 8);
    }

    public static void setlbyxxladv(int lbyxxladv) {
        ABPreferenceUtils.setIntParam("lbyxxladv", lbyxxladv);
    }


    public static int getCurSex() {
        // Defaults to 1.
        return ABPreferenceUtils.getIntParam("sex", 1);
    }

    public static void setCurSex(int sex) {
        ABPreferenceUtils.setIntParam("sex", sex);
    }

    /**
     * The caller supplies the key itself, so reads return "1" until setHuanyipiPage has stored a
     * value under that same string, passed there as type.
     */
    public static String getHuanyipiPage(String key) {
        return ABPreferenceUtils.getStringParam(key, "1");
    }

    public static void setHuanyipiPage(String type, String newpage) {
        ABPreferenceUtils.setStringParam(type, newpage);
    }

    public static boolean isBookComicsSendTextEnable() {
        return ABPreferenceUtils.getBooleanParam("send_text_enable", true);
    }

    public static void setBookComicSendTextEnable(Boolean enable) {
        ABPreferenceUtils.setBooleanParam("send_text_enable", enable);
    }


    public static boolean isBookComicScaleEnable() {
        return ABPreferenceUtils.getBooleanParam("comic_scale_enable", false);
    }

    public static void setBookComicScaleEnable(Boolean enable) {
        ABPreferenceUtils.setBooleanParam("comic_scale_enable", enable);
    }


    public static int getBookLightDegree() {
        // Defaults to -1 when no degree has been stored.
        return ABPreferenceUtils.getIntParam("light_degree", -1);
    }

    public static void setBookLightDegree(int degree) {
        ABPreferenceUtils.setIntParam("light_degree", degree);
    }

    public static boolean isBookScrollReadType() {
        return ABPreferenceUtils.getBooleanParam("read_type", false);
    }

    public static void setBookScrollReadType(Boolean scrollRead) {
        ABPreferenceUtils.setBooleanParam("read_type", scrollRead);
    }

    public static boolean isBookScreenPortrait() {
        // Defaults to true.
        return ABPreferenceUtils.getBooleanParam("screen_portrait", true);
    }

    public static void setBookScreenPortrait(Boolean screenPortrait) {
        ABPreferenceUtils.setBooleanParam("screen_portrait", screenPortrait);
    }

    public static boolean isBookProtectEyes() {
        return ABPreferenceUtils.getBooleanParam("protect_eyes", false);
    }

    public static void setBookProtectEyes(Boolean protectEyes) {
        ABPreferenceUtils.setBooleanParam("protect_eyes", protectEyes);
    }

    public static String getHistoryReadTitle() {
        return ABPreferenceUtils.getStringParam("history_read_title", "");
    }

    public static void setHistoryReadTitle(String title) {
        ABPreferenceUtils.setStringParam("history_read_title", title);
    }


    public static String getHistoryReadUrl() {
        return ABPreferenceUtils.getStringParam("history_read_url", "");
    }

    public static void setHistoryReadUrl(String url) {
        ABPreferenceUtils.setStringParam("history_read_url", url);
    }

    public static String getBookNovelBgColor() {
        // Kept as a colour string, "#FFFFFF" by default.
        return ABPreferenceUtils.getStringParam("book_novel_bg_color", "#FFFFFF");
    }

    public static void setBookNovelBgColor(String color) {
        ABPreferenceUtils.setStringParam("book_novel_bg_color", color);
    }

    public static float getBookNovelFontSize() {
        // Float value, 18 by default.
        return ABPreferenceUtils.getFloatParam("book_novel_fontsize", 18);
    }

    public static void setBookNovelFontSize(float size) {
        ABPreferenceUtils.setFloatParam("book_novel_fontsize", size);
    }

    /**
     * Held only in memory and starts at 0 each time the process starts; it is never written to
     * preferences.
     */
    public static long currentBackPressedTime = 0;

    /**
     * Each slot has its own key made by appending id, so id 3 reads "history_search_keyword3"; an
     * empty slot reads as "".
     */
    public static String getHistorySearchKeyword(int id) {
        return ABPreferenceUtils.getStringParam("history_search_keyword"+id, "");
    }

    public static void setHistorySearchKeyword(String keyword,int id) {
        ABPreferenceUtils.setStringParam("history_search_keyword"+id, keyword);
    }


    public static void setNovelLastScrollY(int lastPosition) {
        ABPreferenceUtils.setIntParam("novel_last_scroll_y", lastPosition);
    }

    public static int getNovelLastScrollY() {
        return ABPreferenceUtils.getIntParam("novel_last_scroll_y", 0);
    }

    /**
     * Defaults to 3, while the turn-page count below defaults to 5.
     */
    public static int getNovelInformationAdRollingNum() {
        return ABPreferenceUtils.getIntParam("novel_information_adrolling_num", 3);
    }
    public static void setNovelInformationAdRollingNum(int novel_information_adrolling_num) {
        ABPreferenceUtils.setIntParam("novel_information_adrolling_num", novel_information_adrolling_num);
    }

    public static int getNovelInformationAdTurnPageNum() {
        return ABPreferenceUtils.getIntParam("novel_information_adturnpage_num", 5);
    }

    public static void setNovelInformationAdTurnPageNum(int novel_information_adturnpage_num) {
        ABPreferenceUtils.setIntParam("novel_information_adturnpage_num", novel_information_adturnpage_num);
    }


    /**
     * Joins the two halves written by setHomeAllData; with neither key set the result is "".
     */
    public static String getHomeAllData() {
        return ABPreferenceUtils.getStringParam("home_all_data0","")+ABPreferenceUtils.getStringParam("home_all_data1","");
    }

    /**
     * Splits data at 50000 characters across two keys: 120000 characters store 50000 in
     * home_all_data0 and 70000 in home_all_data1. Data of 50000 characters or fewer still writes
     * an empty second half, which overwrites any longer earlier value so no stale tail is appended
     * on read. A null argument throws a NullPointerException.
     */
    public static void setHomeAllData(String data) {
        String data0 = data.substring(0, Math.min(50000, data.length()));
        String data1 = data.substring(data0.length());
        ABPreferenceUtils.setStringParam("home_all_data0", data0);
        ABPreferenceUtils.setStringParam("home_all_data1", data1);
    }

}
