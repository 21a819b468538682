/*
 * Close callback for the in-app card message that AdManager.showCardMessage2 shows; onClose only
 * sets MainActivity.firstLaunchDefault to false.
 */
package com.jm.fight.mi.ad;

import com.jm.fight.activity.MainActivity;
import com.umeng.message.inapp.IUmengInAppMsgCloseCallback;

class InAppCloseListener implements IUmengInAppMsgCloseCallback {

        final AdManager manager;

        InAppCloseListener(AdManager adManager) {
            manager = adManager;
        }

        @Override
        public void onClose() {
            MainActivity.firstLaunchDefault = false;
        }

}
