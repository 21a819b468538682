/*
 * Chooses and drives third-party ad SDKs for the app. initSdks builds one IAdSdk per AdSdk enum
 * value by reflection and stores it in the sdks array at that value's ordinal. The load and show
 * methods ask pickSdkIndex for an ordinal, weighted by a comma-separated rate string from Config,
 * and call the SDK in that slot, skipping null slots. The slot-id getters map an ad network's
 * simple class name, the installed package name and the UMENG_CHANNEL meta-data value to fixed
 * ids. initSdks calls destroySdks first, so initializing again releases the earlier set before new
 * instances replace it.
 */
package com.jm.fight.mi.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jm.fight.mi.ads.AdListener;
import com.jm.fight.mi.ads.AdSdk;
import com.jm.fight.mi.ads.GdtAdSdk;
import com.jm.fight.mi.ads.IAdSdk;
import com.jm.fight.mi.ads.WangMengAdSdk;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;
import com.umeng.message.inapp.InAppMessageManager;

import java.lang.reflect.Constructor;
import java.util.Random;

/**
 * 广告平台管理类
 */
public class AdManager {

    /**
     * The single shared instance; it owns the sdks array and the adLevel that getAdPositionCode
     * reads.
     */
    private static AdManager instance;

    /**
     * Creates the instance on the first call and returns the same object afterwards; the null
     * check is not synchronized.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * One slot per AdSdk value, indexed by ordinal; a slot is null until initSdks fills it and
     * again after destroySdks.
     */
    private IAdSdk[] sdks = new IAdSdk[AdSdk.values().length];

    /**
     * Releases any previous SDKs, then creates each AdSdk value by class name; context is cast to
     * Activity before init, so it must be one.
     */
    public void initSdks(Context context, AdListener listener) {
        destroySdks();
        for (AdSdk sdk : AdSdk.values()) {
            try {
                // The class name is the enum's package, then the constant's name, then "AdSdk".
                // For the WangMeng constant this gives WangMengAdSdk in that package, so each
                // constant needs a matching class with a public no-arg constructor.
                String className = AdSdk.class.getPackage().getName() + "." + sdk.name() + "AdSdk";
                Class<? extends IAdSdk> clazz = (Class<? extends IAdSdk>) Class.forName(className);
                Constructor constructor = clazz.getConstructor();
                // The instance is stored before init runs, so if init throws, the slot still holds
                // the constructed but uninitialized SDK.
                sdks[sdk.ordinal()] = (IAdSdk) constructor.newInstance();
                sdks[sdk.ordinal()].init((Activity) context, listener);
            } catch (Exception e) {
                // A failure here, such as a missing class, a failed cast or an error in init, is
                // only printed; the loop moves on to the next constant, and a slot whose
                // construction failed stays null.
                e.printStackTrace();
            }
        }
    }


    /**
     * 是否处于免广告期间
     */
    public boolean isInAdFreePeriod() {
        // Ad-free when Config marks the app ad-free overall, or when the reward timestamp stored
        // for the current user is recent enough.
        boolean isAdFree = false;
        if (Config.isAdFree()) {
            isAdFree = true;
        } else if (true) {// 在激励视频免广告时间内
            // The key joins a fixed prefix with the stored user id, so each user id has its own
            // ad-free window.
            long rewardFreeTime = ABPreferenceUtils.getLongParam("show_adfree_video" + ABPreferenceUtils.getStringParam("user_id"));
            // Config gives the window in minutes, and multiplying by 60 * 1000 converts it to
            // milliseconds; 30 minutes gives 1,800,000 ms.
            int adFreeTime = Config.getAdFreeTime() * 60 * 1000;
            // Example: a reward at time T and a window of 1,800,000 ms; at T + 1,000,000 ms the
            // user is ad-free, and at T + 2,000,000 ms they are not.
            if (System.currentTimeMillis() - rewardFreeTime < adFreeTime) {
                isAdFree = true;
            }
        }
        return isAdFree;
    }

    /**
     * Returns the first placement's slot id for an ad network, named by the simple class name of
     * its SDK. The channel and the package name are read again on every call. Only WangMengAdSdk's
     * name gets ids that depend on the package and the channel.
     */
    public String getFirstSlotId(String adName) {
        String channel = Util.getMetaData(MyApplication.getAppContext(), "UMENG_CHANNEL");
        String packageName = Util.getPackageName();
        if (adName.equals(WangMengAdSdk.class.getSimpleName())) {
            if (packageName.equals("com.jm.fight.mi")) {
                // Channels match exactly and case-sensitively, and several channels share an id
                // (QB6 and QB11 both give _07), so an id does not identify a channel.
                if (channel.equals("QB1")) {
                    return "YOUR_AD_SLOT_ID_01";
                } else if (channel.equals("JIEMENG1")) {
                    return "YOUR_AD_SLOT_ID_02";
                } else if (channel.equals("QB2")) {
                    return "YOUR_AD_SLOT_ID_03";
                } else if (channel.equals("QB3")) {
                    return "YOUR_AD_SLOT_ID_04";
                } else if (channel.equals("QB4")) {
                    return "YOUR_AD_SLOT_ID_05";
                } else if (channel.equals("QB5")) {
                    return "YOUR_AD_SLOT_ID_06";
                } else if (channel.equals("QB6")) {
                    return "YOUR_AD_SLOT_ID_07";
                } else if (channel.equals("QB7")) {
                    return "YOUR_AD_SLOT_ID_08";
                } else if (channel.equals("QB8")) {
                    return "YOUR_AD_SLOT_ID_09";
                } else if (channel.equals("QB9")) {
                    return "YOUR_AD_SLOT_ID_10";
                } else if (channel.equals("QB10")) {
                    return "YOUR_AD_SLOT_ID_11";
                } else if (channel.equals("QB11")) {
                    return "YOUR_AD_SLOT_ID_07";
                } else if (channel.equals("QB12")) {
                    return "YOUR_AD_SLOT_ID_06";
                } else if (channel.equals("QB13")) {
                    return "YOUR_AD_SLOT_ID_05";
                } else if (channel.equals("QB14")) {
                    return "YOUR_AD_SLOT_ID_03";
                } else if (channel.equals("QB15")) {
                    return "YOUR_AD_SLOT_ID_04";
                } else if (channel.equals("QB16")) {
                    return "YOUR_AD_SLOT_ID_08";
                } else if (channel.equals("QB17")) {
                    return "YOUR_AD_SLOT_ID_09";
                } else if (channel.equals("QB18")) {
                    return "YOUR_AD_SLOT_ID_10";
                } else if (channel.equals("QB19")) {
                    return "YOUR_AD_SLOT_ID_11";
                } else if (channel.equals("QB20")) {
                    return "YOUR_AD_SLOT_ID_11";
                } else if (channel.equals("QB21")) {
                    return "YOUR_AD_SLOT_ID_11";
                } else if (channel.equals("QB22")) {
                    return "YOUR_AD_SLOT_ID_11";
                } else if (channel.equals("QY1")) {
                    return "YOUR_AD_SLOT_ID_12"; 
                } else if (channel.equals("HJY1")) {
                    return "YOUR_AD_SLOT_ID_13"; 
                } else if (channel.equals("HJY2")) {
                    return "YOUR_AD_SLOT_ID_14";
                } else if (channel.equals("HJY3")) {
                    return "YOUR_AD_SLOT_ID_01";
                } else if (channel.equals("HJY4")) {
                    return "YOUR_AD_SLOT_ID_13";
                } else if (channel.equals("HJYYSG1")) {
                    return "YOUR_AD_SLOT_ID_14";
                }else{
                    return "YOUR_AD_SLOT_ID_01";
                }
            } else if (packageName.equals("com.jm.fight.jinhong")) {
                return "YOUR_AD_SLOT_ID_01";
            } else if (packageName.equals("com.jm.book.jinlinge")) {
                return "YOUR_AD_SLOT_ID_15";
            } else {
                return "YOUR_AD_SLOT_ID_01";
            }
        } else if (adName.equals(GdtAdSdk.class.getSimpleName())) {
            if (packageName.equals("com.jm.fight.mi")) {
            } else if (packageName.equals("com.jm.fight.jinhong")) {
            } else if (packageName.equals("com.jm.book.jinlinge")) {
            } else {
            }
        }
        // Reached for any adName other than WangMengAdSdk's simple name, GdtAdSdk's included.
        return "YOUR_AD_SLOT_ID_16";
    }


    /**
     * Same lookup as getFirstSlotId for a second placement, with its own table. In the first
     * package, unlisted channels get the same id as QB22, as do the second package and unknown
     * packages.
     */
    public String getSecondSlotId(String adName) {
        String channel = Util.getMetaData(MyApplication.getAppContext(), "UMENG_CHANNEL");
        String packageName = Util.getPackageName();
        if (adName.equals(WangMengAdSdk.class.getSimpleName())) {
            if (packageName.equals("com.jm.fight.mi")) {
                if (channel.equals("QB1")) {
                    return "YOUR_AD_SLOT_ID_17";
                } else if (channel.equals("JIEMENG1")) {
                    return "YOUR_AD_SLOT_ID_18";
                } else if (channel.equals("QB2")) {
                    return "YOUR_AD_SLOT_ID_19";
                } else if (channel.equals("QB3")) {
                    return "YOUR_AD_SLOT_ID_20";
                } else if (channel.equals("QB4")) {
                    return "YOUR_AD_SLOT_ID_21";
                } else if (channel.equals("QB5")) {
                    return "YOUR_AD_SLOT_ID_22";
                } else if (channel.equals("QB6")) {
                    return "YOUR_AD_SLOT_ID_23";
                } else if (channel.equals("QB7")) {
                    return "YOUR_AD_SLOT_ID_24";
                } else if (channel.equals("QB8")) {
                    return "YOUR_AD_SLOT_ID_25";
                } else if (channel.equals("QB9")) {
                    return "YOUR_AD_SLOT_ID_26";
                } else if (channel.equals("QB10")) {
                    return "YOUR_AD_SLOT_ID_27";
                } else if (channel.equals("QB11")) {
                    return "YOUR_AD_SLOT_ID_28";
                } else if (channel.equals("QB12")) {
                    return "YOUR_AD_SLOT_ID_29";
                } else if (channel.equals("QB13")) {
                    return "YOUR_AD_SLOT_ID_30";
                } else if (channel.equals("QB14")) {
                    return "YOUR_AD_SLOT_ID_19";
                } else if (channel.equals("QB15")) {
                    return "YOUR_AD_SLOT_ID_20";
                } else if (channel.equals("QB16")) {
                    return "YOUR_AD_SLOT_ID_24";
                } else if (channel.equals("QB17")) {
                    return "YOUR_AD_SLOT_ID_25";
                } else if (channel.equals("QB18")) {
                    return "YOUR_AD_SLOT_ID_26";
                } else if (channel.equals("QB19")) {
                    return "YOUR_AD_SLOT_ID_23";
                } else if (channel.equals("QB20")) {
                    return "YOUR_AD_SLOT_ID_22";
                } else if (channel.equals("QB21")) {
                    return "YOUR_AD_SLOT_ID_21";
                } else if (channel.equals("QB22")) {
                    return "YOUR_AD_SLOT_ID_31";
                } else if (channel.equals("QY1")) {
                    return "YOUR_AD_SLOT_ID_32"; 
                } else if (channel.equals("HJY1")) {
                    return "YOUR_AD_SLOT_ID_33"; 
                } else if (channel.equals("HJY2")) {
                    return "YOUR_AD_SLOT_ID_34";
                } else if (channel.equals("HJY3")) {
                    return "YOUR_AD_SLOT_ID_17";
                } else if (channel.equals("HJY4")) {
                    return "YOUR_AD_SLOT_ID_33";
                } else if (channel.equals("HJYYSG1")) {
                    return "YOUR_AD_SLOT_ID_34";
                }else{
                    return "YOUR_AD_SLOT_ID_31";
                }
            } else if (packageName.equals("com.jm.fight.jinhong")) {
                return "YOUR_AD_SLOT_ID_31";
            } else if (packageName.equals("com.jm.book.jinlinge")) {
                return "YOUR_AD_SLOT_ID_35";
            } else {
                return "YOUR_AD_SLOT_ID_31";
            }

        } else if (adName.equals(GdtAdSdk.class.getSimpleName())) {
            if (packageName.equals("com.jm.fight.mi")) {
            } else if (packageName.equals("com.jm.fight.jinhong")) {
            } else if (packageName.equals("com.jm.book.jinlinge")) {
            } else {
            }
        }
        // Reached for any adName other than WangMengAdSdk's simple name.
        return "YOUR_AD_SLOT_ID_36";
    }

    /**
     * Third placement. In the first package every channel, listed or not, yields the same id, so
     * only the third package name gets a different one.
     */
    public String getThirdSlotId(String adName) {
        String channel = Util.getMetaData(MyApplication.getAppContext(), "UMENG_CHANNEL");
        String packageName = Util.getPackageName();
        if (adName.equals(WangMengAdSdk.class.getSimpleName())) {
            if (packageName.equals("com.jm.fight.mi")) {
                if (channel.equals("QB1")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("JIEMENG1")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB2")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB3")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB4")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB5")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB6")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB7")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB8")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB9")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB10")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB11")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB12")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB13")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB14")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB15")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB16")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB17")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB18")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB19")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB20")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB21")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QB22")) {
                	return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("QY1")) {
                    return "YOUR_AD_SLOT_ID_37"; 
                } else if (channel.equals("HJY1")) {
                    return "YOUR_AD_SLOT_ID_37"; 
                } else if (channel.equals("HJY2")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("HJY3")) {
                    return "YOUR_AD_SLOT_ID_37";
                } else if (channel.equals("HJY4")) {
                    return "YOUR_AD_SLOT_ID_37"; 
                } else if (channel.equals("HJYYSG1")) {
                    return "YOUR_AD_SLOT_ID_37";
                }else{
                	 return "YOUR_AD_SLOT_ID_37";
                }
               
            } else if (packageName.equals("com.jm.fight.jinhong")) {
            	return "YOUR_AD_SLOT_ID_37";
            } else if (packageName.equals("com.jm.book.jinlinge")) {
            	return "YOUR_AD_SLOT_ID_38"; 
            } else {
            	 return "YOUR_AD_SLOT_ID_37";
            }

        } else if (adName.equals(GdtAdSdk.class.getSimpleName())) {
            if (packageName.equals("com.jm.fight.mi")) {
            } else if (packageName.equals("com.jm.fight.jinhong")) {
            } else if (packageName.equals("com.jm.book.jinlinge")) {
            } else {
            }
        }
        // Reached for any adName other than WangMengAdSdk's simple name.
        return "YOUR_AD_SLOT_ID_39";
    }

    /**
     * Fourth placement, with the same shape as getThirdSlotId: one id for every channel and
     * package except the third package name.
     */
    public String getFourthSlotId(String adName) {
        String channel = Util.getMetaData(MyApplication.getAppContext(), "UMENG_CHANNEL");
        String packageName = Util.getPackageName();
        if (adName.equals(WangMengAdSdk.class.getSimpleName())) {
            if (packageName.equals("com.jm.fight.mi")) {
                if (channel.equals("QB1")) {
                    return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("JIEMENG1")) {
                    return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB2")) {
                    return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB3")) {
                    return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB4")) {
                    return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB5")) {
                    return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB6")) {
                    return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB7")) {
                    return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB8")) {
                    return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB9")) {
                    return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB10")) {
                    return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB11")) {
                    return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB12")) {
                	 return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB13")) {
                	 return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB14")) {
                	 return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB15")) {
                	 return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB16")) {
                	 return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB17")) {
                	 return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB18")) {
                	 return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB19")) {
                	 return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB20")) {
                	 return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB21")) {
                	 return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QB22")) {
                	return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("QY1")) {
                    return "YOUR_AD_SLOT_ID_40"; 
                } else if (channel.equals("HJY1")) {
                    return "YOUR_AD_SLOT_ID_40"; 
                } else if (channel.equals("HJY2")) {
                    return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("HJY3")) {
                    return "YOUR_AD_SLOT_ID_40";
                } else if (channel.equals("HJY4")) {
                    return "YOUR_AD_SLOT_ID_40"; 
                } else if (channel.equals("HJYYSG1")) {
                    return "YOUR_AD_SLOT_ID_40";
                }else{
                	return "YOUR_AD_SLOT_ID_40";
                }
            } else if (packageName.equals("com.jm.fight.jinhong")) {
                return "YOUR_AD_SLOT_ID_40";
            } else if (packageName.equals("com.jm.book.jinlinge")) {
                return "YOUR_AD_SLOT_ID_41"; 
            } else {
                return "YOUR_AD_SLOT_ID_40";
            }

        } else if (adName.equals(GdtAdSdk.class.getSimpleName())) {
            if (packageName.equals("com.jm.fight.mi")) {
            } else if (packageName.equals("com.jm.fight.jinhong")) {
            } else if (packageName.equals("com.jm.book.jinlinge")) {
            } else {
            }
        }
        // Reached for any adName other than WangMengAdSdk's simple name.
        return "YOUR_AD_SLOT_ID_42";
    }



    /**
     * 随机选择某个广告sdk，根据概率
     */
    public int pickSdkIndex(String adName) {
        // Returns an AdSdk ordinal. adName only chooses the rate string, by substring match; a
        // name matching none of the three uses the open-screen rates.
        Random random = new Random();
        // pick is compared against running totals of the rates, so rates that sum to 100 act as
        // percentages.
        int pick = random.nextInt(100); // 生成0-99的整数
        int pickIndex = 0;
        String adRate;
        if (adName.contains("XxlAd")) {
            adRate = Config.getXxlAdvRate();
        } else if (adName.contains("OpenScreen")) {
            adRate = Config.getOpenScreenRate();
        } else if (adName.contains("ExcitationVideo")) {
            adRate = Config.getExcitationVideoRate();
        } else {
            adRate = Config.getOpenScreenRate();
        }
        // Each SDK's number sits at the position that findAdIndex finds in Config's ad index list.
        String[] ss = adRate.split(",");
        int[] rates = new int[AdSdk.values().length];
        try {
            // Only positions 0 and 1 are looked up, by the names chuanshanjia and guangdiantong;
            // any other position, or a name that is not found, gets rate 0.
            for (int i = 0; i < rates.length; i++) {
                int index = -1;
                if (i == 0) {
                    index = findAdIndex("chuanshanjia");
                } else if (i == 1) {
                    index = findAdIndex("guangdiantong");
                }
                // If a number fails to parse or its index is past the end of ss, the exception
                // ends the loop, and this rate and every later one stay 0.
                rates[i] = (index == -1 ? 0 : Integer.parseInt(ss[index]));
            }
        } catch (Exception e) {
            // exception occurred
        }

        // pick sdk base rates
        int p = 0;
        // Example: rates {30, 70} and pick 45. After i=0 the total is 30, not above 45; after i=1
        // it is 100, above 45, so the result is 1. If all rates are 0, or pick is not below their
        // total, pickIndex stays 0.
        for (int i = 0; i < AdSdk.values().length; i++) {
            p += rates[i];
            if (pick < p) {
                pickIndex = i;
                break;
            }
        }
        // The package name overrides the weighted pick. For the first two package names the result
        // is always the WangMeng ordinal, so the rates decide only for other packages.
        String channel = Util.getPackageName();
        if (channel.equals("com.jm.fight.mi")) {
            pickIndex = AdSdk.WangMeng.ordinal();
        } else if (channel.equals("com.jm.fight.jinhong")) {
            pickIndex = AdSdk.WangMeng.ordinal();
        } else if (channel.equals("com.jm.book.jinlinge")) {
        }
        return pickIndex;
    }

    /**
     * Returns the position of the first comma-separated entry in Config.getAdIndex() that contains
     * name as a substring, or -1 when none does.
     */
    public int findAdIndex(String name) {
        String[] sss = Config.getAdIndex().split(",");
        for (int i = 0; i < sss.length; i++) {
            String s = sss[i];
            if (s.contains(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Calls onDestroy, then clearInfromationAd, on each live SDK and nulls its slot. A second call
     * finds every slot empty and does nothing.
     */
    public void destroySdks() {
        for (AdSdk sdk : AdSdk.values()) {
            if (sdks[sdk.ordinal()] != null) {
                sdks[sdk.ordinal()].onDestroy();
                sdks[sdk.ordinal()].clearInfromationAd();
                sdks[sdk.ordinal()] = null;
            }
        }
    }

    /**
     * Shows a splash ad through the SDK picked with the open-screen rates. If that slot is null
     * nothing happens, and callBackListener is not called from here.
     */
    public void loadSplashAd2(ViewGroup container, View skipContainer, Util.CallBackListener callBackListener) {
        int sdkIndex = pickSdkIndex("OpenScreen");
        if (sdks[sdkIndex] != null) {
        	sdks[sdkIndex].loadSplashAd(container, skipContainer, callBackListener);
        }
    }

    

    public void showListInformationAd(ViewGroup container, Util.CallBackListener callBackListener) {
    	// Uses the XxlAd rates; when the picked slot is null no other SDK is tried.
    	int sdkIndex = pickSdkIndex("XxlAd");
        if (sdks[sdkIndex] != null) {
        	sdks[sdkIndex].showListInformationExpressAd(container, callBackListener);
        }
    }

    public void showContentInformationAd(ViewGroup container, Util.CallBackListener callBackListener) {
    	// Same pick as showListInformationAd, with no fallback when the picked slot is null.
    	int sdkIndex = pickSdkIndex("XxlAd");
        if (sdks[sdkIndex] != null) {
        	sdks[sdkIndex].showContentInformationExpressAd(container, callBackListener);
        }
    }

    /**
     * Clears information ads on every initialized SDK but, unlike destroySdks, keeps the instances
     * in their slots.
     */
    public void clearInformationAds() {
        for (int i = 0; i < AdSdk.values().length; i++) {
            if (sdks[i] != null) {
            	sdks[i].clearInfromationAd();
            }
        }
    }

    public void showCardMessage2(Context context) {
    	// The context is cast to Activity, so it must be one; the card uses the "home" label, and
    	// closing it clears MainActivity.firstLaunchDefault through InAppCloseListener.
    	InAppMessageManager.getInstance(context).showCardMessage((Activity) context, "home",
    			new InAppCloseListener(this));
    }
    
    /**
     * Static, and set to true each time showRewardedVideo2 gets past its readiness check.
     */
    public static boolean rewardShowing;// 防重复弹出广告
    /**
     * Set by showRewardedVideo2 and read by getAdPositionCode as the table row.
     */
    public byte adLevel = 0;//广告确定级别

    public void showRewardedVideo2(byte currentAdLevel) {
        // Readiness across all SDKs is checked first. A request with nothing ready only shows a
        // toast and leaves adLevel and rewardShowing as they were.
        if (!isRewardedVideoReady2()) {
            Util.toast(MyApplication.getInstance(), "\u5e7f\u544a\u6b63\u5728\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        adLevel = currentAdLevel;
        rewardShowing = true;
        int sdkIndex = pickSdkIndex("ExcitationVideo");
        // Prefers the SDK picked with the ExcitationVideo rates. If that slot is empty or not
        // ready, the loop shows the video from the first ready SDK in enum order, and the check
        // above ensured that one was ready.
        if (sdks[sdkIndex] != null && sdks[sdkIndex].isRewardedVideoReady()) {
        	sdks[sdkIndex].showRewardedVideo();
        } else {//当前的sdk服务不可用，其它的sdk又可用，就使用其它的sdk
            for (int i = 0; i < AdSdk.values().length; i++) {
                if (sdks[i] != null && sdks[i].isRewardedVideoReady()) {
                	sdks[i].showRewardedVideo();
                    break;
                }
            }
        }
    }


    /**
     * True as soon as any initialized SDK reports a rewarded video ready; false when none does or
     * every slot is null.
     */
    public boolean isRewardedVideoReady2() {
        boolean result = false;
        for (int i = 0; i < AdSdk.values().length; i++) {
            if (sdks[i] != null && sdks[i].isRewardedVideoReady()) {
                result = true;
                break;
            }
        }
        return result;
    }
    
    public boolean isXxlAdEnabled() {
    	// Reads the switch from Config without checking the ad-free period.
    	return Config.isXxladv();
    }

    /**
     * 根据广告级别和激励视频事件名称获取对应的位置码
     */
    public int getAdPositionCode(String positionName) {
        // Negative levels are clamped to 0 and written back into adLevel. Levels above 5 return
        // 30001 without using the table.
        if (adLevel < 0) adLevel = 0;
        int levelNum = 6;//分等级  0-5
        if (adLevel > levelNum - 1) {
            return 30001;
        }
        // Rows are ad levels 0 to 5, one per level; the three columns follow the column comment
        // below.
        int[][] codes = {
                // 激励视频展示  激励视频点击关闭  激励视频点击下载
                {30010, 30011, 30012},
                {30013, 30014, 30015},
                {30004, 30005, 30006},
                {30001, 30002, 30003},
                {30007, 30008, 30009},
                {30023, 30025, 30024},
        };
        int row = adLevel;
        int col = 0; //激励视频类型  0：激励视频展示    1：激励视频点击关闭     2：激励视频点击下载
        // The three names compared here select columns 0, 1 and 2, and any other name keeps column
        // 0. Example: adLevel 2 with the second name gives codes[2][1] = 30005.
        if (positionName.equals("\u6fc0\u52b1\u89c6\u9891\u5c55\u793a")) {
            col = 0;
        } else if (positionName.equals("\u6fc0\u52b1\u89c6\u9891\u64ad\u70b9\u51fb\u5173\u95ed")) {
            col = 1;
        } else if (positionName.equals("\u6fc0\u52b1\u89c6\u9891\u70b9\u51fb\u4e0b\u8f7d")) {
            col = 2;
        }
        return codes[row][col];
    }

}
