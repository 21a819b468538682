/*
 * Lists the two ad SDK backends the app can choose between.
 */
package com.jm.fight.mi.ads;

public enum AdSdk {
    WangMeng, Gdt
}
