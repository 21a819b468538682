/*
 * Holds one banner entry as two public strings, url and pic.
 */
package com.jm.fight.mi.bean;

public class BannerBean {
    public String url;
    public String pic;

}
