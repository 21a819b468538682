/*
 * Carries a response of an int code, a String msg and a DataBean holding ten int counters plus a
 * ShowTypeBean of two Strings. Every accessor just reads or writes one field with no checks, so
 * unset counters read as 0, and data and showType read as null.
 */
package com.jm.fight.mi.bean;

public class BookReadGetCoinBean {

    private DataBean data;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {
        /**
         * Each name and its D-suffixed partner, such as ZX2 and ZX2D, are separate ints that
         * nothing keeps in step. Because the names begin with two capitals, JavaBeans
         * introspection keeps each property name as written (YD1, not yD1), so renaming a field or
         * accessor changes the property name other code sees.
         */
        private int ZX2D;
        private int YD1D;
        private int ZX1;
        private int ZX3D;
        private int ZX1D;
        private int ZX4;
        private int ZX2;
        private int ZX4D;
        private int ZX3;
        private int YD1;

        /**
         * Null until setShowType is called, so callers must check it before calling getYD or
         * getZX.
         */
        private ShowTypeBean showType;

        public ShowTypeBean getShowType() {
            return showType;
        }

        public int getYD1() {
            return YD1;
        }

        public int getYD1D() {
            return YD1D;
        }

        public int getZX1() {
            return ZX1;
        }

        public int getZX1D() {
            return ZX1D;
        }

        public int getZX2() {
            return ZX2;
        }

        public int getZX2D() {
            return ZX2D;
        }

        public int getZX3() {
            return ZX3;
        }

        public int getZX3D() {
            return ZX3D;
        }

        public int getZX4() {
            return ZX4;
        }

        public int getZX4D() {
            return ZX4D;
        }

        public void setShowType(ShowTypeBean showType) {
            this.showType = showType;
        }

        public void setYD1(int YD1) {
            this.YD1 = YD1;
        }

        public void setYD1D(int YD1D) {
            this.YD1D = YD1D;
        }

        public void setZX1(int ZX1) {
            this.ZX1 = ZX1;
        }

        public void setZX1D(int ZX1D) {
            this.ZX1D = ZX1D;
        }

        public void setZX2(int ZX2) {
            this.ZX2 = ZX2;
        }

        public void setZX2D(int ZX2D) {
            this.ZX2D = ZX2D;
        }

        public void setZX3(int ZX3) {
            this.ZX3 = ZX3;
        }

        public void setZX3D(int ZX3D) {
            this.ZX3D = ZX3D;
        }

        public void setZX4(int ZX4) {
            this.ZX4 = ZX4;
        }

        public void setZX4D(int ZX4D) {
            this.ZX4D = ZX4D;
        }

        /**
         * Two String fields, each null until set; the accessors add no checks.
         */
        public static class ShowTypeBean {
            private String ZX;
            private String YD;

            public String getYD() {
                return YD;
            }

            public String getZX() {
                return ZX;
            }

            public void setYD(String YD) {
                this.YD = YD;
            }

            public void setZX(String ZX) {
                this.ZX = ZX;
            }
        }
    }
}
