/*
 * Handles the reply that describes the filters of a book-type screen. On code 200 it first asks
 * the activity for a book list, using the type id fixed at construction. It then copies the search
 * keyword and turns the store, zone and iswz objects into maps, which the activity turns into tab
 * rows. The loading dialog closes on both success and error.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

import java.util.Map;

import org.json.JSONObject;

class BookTypeCallback extends com.lzy.okgo.callback.StringCallback {

    final BookGetBookTypeActivity activity;
    /**
     * Type id fixed when this request was made; the book-list request below uses it, while the
     * load-more path reads activity.bookType instead.
     */
    final int typeId;

    BookTypeCallback(BookGetBookTypeActivity activity, int typeId) {
        this.activity = activity;

        this.typeId = typeId;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        LoadingDialogUtils.closeLoadingDialog();

        try {
            String jsonStr = response.body();
            JSONObject dataJson = new JSONObject( new String(jsonStr));
            // Any code other than 200 does nothing beyond closing the dialog above.
            if (dataJson.getInt("code") == 200) {
                activity.requestBookList(activity.page, activity.storeId, typeId, activity.zoneId, activity.iswzId, true);
                JSONObject dataMap = dataJson.getJSONObject("data");
                if (dataMap.has("search")) {
                    activity.keyword = dataMap.getString("search");
                }
                if (dataMap.has("store")) {
                    String storeJsonStr = dataMap.getJSONObject("store").toString();
                    if (!storeJsonStr.isEmpty()) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        // Gson reads into Map<String, Object> through a TypeToken subclass, so
                        // nested numbers arrive as Double and nested objects as maps.
                        activity.storeMap = (Map) gson.fromJson(storeJsonStr, new StoreTypeToken(this).getType());
                    }
                }
                // Tabs are rebuilt even when the key is absent, and in that case the map already
                // held by the activity is used.
                activity.buildStoreTabs(activity.storeMap);

                if (dataMap.has("zone")) {
                    String zoneJsonStr = dataMap.getJSONObject("zone").toString();
                    if (!zoneJsonStr.isEmpty()) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        activity.zoneMap = (Map) gson.fromJson(zoneJsonStr, new ZoneTypeToken(this).getType());
                    }
                }
                activity.buildZoneTabs(activity.zoneMap);

                if (dataMap.has("iswz")) {
                    String iswzJsonStr = dataMap.getJSONObject("iswz").toString();
                    if (!iswzJsonStr.isEmpty()) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        activity.iswzMap = (Map) gson.fromJson(iswzJsonStr, new IswzTypeToken(this).getType());
                    }
                }
                activity.buildIswzTabs(activity.iswzMap);
            }
        } catch (Exception e) {
            Log.e("Exception", "BookGetBookTypeActivity:" + e.getMessage());
        }
    }
}
