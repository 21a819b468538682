/*
 * Applies the startup configuration response, then decides whether the welcome screen shows a
 * splash ad or moves on. On code 200 it copies each ad and paging setting that is present into
 * Config, including the weights in a nested weight object; missing keys leave Config unchanged.
 * After a response, the finally block always decides between the splash ad and jumpToNext. After a
 * failed request, only the ad-free period decides.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.util.Config;

import org.json.JSONObject;

class WelcomeCallback extends com.lzy.okgo.callback.StringCallback {
          final WelcomeActivity host;

          WelcomeCallback(WelcomeActivity welcomeActivity){
              this.host = welcomeActivity;
          }

          @Override
          public void onSuccess(com.lzy.okgo.model.Response<String> response) {
              // Defaults to true, so a non-200 code, a missing key or a parse error still allows
              // the splash ad.
              boolean open_screen=true;
              try {
                  String responseString = response.body();
                  JSONObject object_json_data;
                  object_json_data = new JSONObject(new String(responseString));

                  if (object_json_data.getInt("code") == 200) {
                      // From here the variable points at the data object, and later at its weight
                      // object, so each has() check reads the current level.
                      object_json_data = object_json_data.getJSONObject("data");
                      // Only the exact string "true" enables the splash; any other value, such as
                      // "1", disables it.
                      if (object_json_data.has("open_screen"))
                          open_screen = object_json_data.getString("open_screen").equals("true");
                      if (object_json_data.has("page_up"))
                          Config.setNovelInformationAdTurnPageNum(object_json_data.getInt("page_up"));
                      if (object_json_data.has("lbyxxladv"))
                          Config.setlbyxxladv(object_json_data.getInt("lbyxxladv"));
                      if (object_json_data.has("rolling"))
                          Config.setNovelInformationAdRollingNum(object_json_data.getInt("rolling"));
                      if (object_json_data.has("ad_free_time"))
                          Config.setAdFreeTime(object_json_data.getInt("ad_free_time"));
                      if (object_json_data.has("adisfree"))
                          Config.setAdFree(object_json_data.getBoolean("adisfree"));
                      if (object_json_data.has("xxladv"))
                          Config.setXxladv(object_json_data.getBoolean("xxladv"));
                      if (object_json_data.has("platbutton"))
                          Config.setlSubtmitSwith(object_json_data.getBoolean("platbutton"));
                      if (object_json_data.has("weight")){
                          object_json_data = object_json_data.getJSONObject("weight");
                          if (object_json_data.has("openScreen"))
                              Config.setOpenScreenRate(object_json_data.getString("openScreen"));
                          if (object_json_data.has("excitationVideo"))
                              Config.setExcitationVideoRate(object_json_data.getString("excitationVideo"));
                          if (object_json_data.has("xxlAdv"))
                              Config.setXxlAdvRate(object_json_data.getString("xxlAdv"));
                          if (object_json_data.has("index"))
                              Config.setAdIndex(object_json_data.getString("index"));
                      }
                  }
              } catch (Exception e) {
                  Log.e("Exception", "" + e.getMessage());
              } finally {
                  // This runs even after an exception, so startTime is set for every response and
                  // the screen always either shows the splash or continues.
                  host.startTime = System.currentTimeMillis();
                  // The splash needs the server flag and being outside the ad-free period;
                  // open_screen "false" goes straight to jumpToNext.
                  if (open_screen && !AdManager.getInstance().isInAdFreePeriod()) {
                      AdManager.getInstance().loadSplashAd2(host.splashContainer, host.splashText, new WelfareCompleteCallback(this));
                  } else {
                      host.jumpToNext();
                  }
              }
          }

          @Override
          public void onError(com.lzy.okgo.model.Response<String> response) {
              Log.e("onError", response.getException().toString());
              super.onError(response);

              if (!AdManager.getInstance().isInAdFreePeriod()) {
                  // Without a config response the open_screen flag is not checked, and a different
                  // completion listener is passed than on success.
                  AdManager.getInstance().loadSplashAd2(host.splashContainer, host.splashText, new RefreshCompleteListener(this));
              } else {
                  host.jumpToNext();
              }
          }
      }
