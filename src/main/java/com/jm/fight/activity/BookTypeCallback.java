package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

import java.util.Map;

import org.json.JSONObject;

/**
 * Loads the type filters, then the book list, for one typeId.
 */
class BookTypeCallback extends f.d.a.c.d_2 {

    final BookGetBookTypeActivity activity;
    final int typeId;

    BookTypeCallback(BookGetBookTypeActivity activity, int typeId) {
        this.activity = activity;

        this.typeId = typeId;
    }

    @Override
    public void onError(f.d.a.i.f_2<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public void onSuccess(f.d.a.i.f_2<String> response) {
        // Closed before parsing so it goes away even if the JSON is bad.
        LoadingDialogUtils.closeLoadingDialog();

        try {
            String jsonStr = response.a();
            JSONObject dataJson = new JSONObject( new String(jsonStr));
            // Other codes, or a missing "code" field that throws, are only logged.
            if (dataJson.getInt("code") == 200) {
                // The book list request is sent before the filters are parsed, using the typeId
                // given here rather than activity.bookType.
                activity.requestBookList(activity.page, activity.storeId, typeId, activity.zoneId, activity.iswzId, true);
                JSONObject dataMap = dataJson.getJSONObject("data");
                if (dataMap.has("search")) {
                    activity.keyword = dataMap.getString("search");
                }
                if (dataMap.has("store")) {
                    String storeJsonStr = dataMap.getJSONObject("store").toString();
                    if (!storeJsonStr.isEmpty()) {
                        f.c.a.o gson = new f.c.a.o();
                        // If "store" is absent, the previous storeMap is kept and the tabs are
                        // still rebuilt from it.
                        activity.storeMap = (Map) gson.a(storeJsonStr, new StoreTypeToken(this).getType());
                    }
                }
                // Each tab build runs even when its key is missing, so the builders must handle a
                // null or old map.
                activity.buildStoreTabs(activity.storeMap);

                if (dataMap.has("zone")) {
                    String zoneJsonStr = dataMap.getJSONObject("zone").toString();
                    if (!zoneJsonStr.isEmpty()) {
                        f.c.a.o gson = new f.c.a.o();
                        // Same rule as for store: the old zoneMap is kept when "zone" is absent.
                        activity.zoneMap = (Map) gson.a(zoneJsonStr, new ZoneTypeToken(this).getType());
                    }
                }
                activity.buildZoneTabs(activity.zoneMap);

                if (dataMap.has("iswz")) {
                    String iswzJsonStr = dataMap.getJSONObject("iswz").toString();
                    if (!iswzJsonStr.isEmpty()) {
                        f.c.a.o gson = new f.c.a.o();
                        // Same rule as for store: the old iswzMap is kept when "iswz" is absent.
                        activity.iswzMap = (Map) gson.a(iswzJsonStr, new IswzTypeToken(this).getType());
                    }
                }
                activity.buildIswzTabs(activity.iswzMap);
            }
        } catch (Exception e) {
            Log.e("Exception", "BookGetBookTypeActivity:" + e.getMessage());
        }
    }
}
