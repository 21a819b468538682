/*
 * Merges one page of danmu data from a network response into the fragment's danmuBean and always
 * clears the fragment's danmuRequesting flag. Only code 200 is applied. A non-empty list is
 * appended when imgNum matches and replaces the stored list when it differs. An empty list sets
 * page to -1. Parse failures are logged, leaving danmuBean unchanged.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.bean.ShowDanmuBean;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

class DanmuCallback extends StringCallback {
    final BookPageComicFragment fragment;

    DanmuCallback(BookPageComicFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<String> response) {

        try {
            JSONObject jsonObject = new JSONObject(new String(response.body()));
            int code = jsonObject.getInt("code");
            // The value is unused, but a missing "msg" key throws, so the response is logged and
            // not applied.
            jsonObject.getString("msg");
            if (code == 200) {
                Gson gson = new Gson();
                ShowDanmuBean tmp = gson.fromJson(response.body(), ShowDanmuBean.class);
                if (tmp.getData().getList().size() > 0) {
                    // Same image: the new page is the response's page + 1; for example a response
                    // for page 2 makes the next page 3.
                    if (fragment.danmuBean.getData().getImgNum().equals(tmp.getData().getImgNum())) {
                        fragment.danmuBean.getData().setCount(tmp.getData().getCount());
                        fragment.danmuBean.getData().getList().addAll(tmp.getData().getList());
                        fragment.danmuBean.getData().setPage(tmp.getData().getPage() + 1);
                    } else {
                        fragment.danmuBean.getData().setCount(tmp.getData().getCount());
                        fragment.danmuBean.getData().setImgNum(tmp.getData().getImgNum());
                        fragment.danmuBean.getData().getList().clear();
                        fragment.danmuBean.getData().getList().addAll(tmp.getData().getList());
                        fragment.danmuBean.getData().setPage(fragment.danmuBean.getData().getPage() + 1);
                    }

                } else {
                    fragment.danmuBean.getData().setPage(-1);
                }
            }


        } catch (Exception e) {
            Log.e("Exception", "BookPageActivity:" + e.getMessage());
        } finally {
            // Runs on success, on a non-200 code and on exceptions, so a new request can start
            // after any of them.
            fragment.danmuRequesting = false;
        }

    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        fragment.danmuRequesting = false;
    }
}
