/*
 * Declares only empty nested types, none with fields or methods.
 */
package com.jm.fight.mi.bean;

public class BookGetBookTypeBean {

    public static class DataBean {

        public static class StoreBean {
        }
    }
}
