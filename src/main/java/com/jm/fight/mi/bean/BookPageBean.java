/*
 * Holds one page-load result as a tree of plain mutable objects: an int code plus a DataBean,
 * which in turn nests a ShareBean and a GuanggaoBean. Every method only reads or writes one field,
 * so the types carry no logic, validation or call order; whoever fills them decides what the
 * values mean. Unset ints read as 0, the boolean as false, and every reference, including the
 * nested beans, as null. Readers must therefore null-check getData(), getShare() and getGuanggao()
 * before reaching into them.
 */
package com.jm.fight.mi.bean;

public class BookPageBean {
    /**
     * Reads 0 when never set; the class defines no accepted values, so any check of the code lives
     * in the caller.
     */
    private int code;
    /**
     * Null until setData is called; getData returns this same instance, so changes made through it
     * are seen by anyone holding the outer bean.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer BookPageBean and is linked to one
     * only through setData.
     */
    public static class DataBean {

        private String bookname;
        private int added;
        /**
         * The only boolean here; its reader is named isAdisfree rather than getAdisfree, following
         * the JavaBeans boolean convention, which matters to any tool that finds properties by
         * accessor name.
         */
        private boolean adisfree;
        /**
         * An int rather than a boolean, so it can hold more than two values; any flag-style test
         * is up to the caller.
         */
        private int isgetcoin;
        /**
         * current and total are independent ints; nothing here checks that current stays within
         * total or that either is non-negative.
         */
        private int current;
        private String lodge;
        private String payurl;
        private int needcoin;
        private int readtype;
        private int total;
        private String title;

        private ShareBean share;
        /**
         * The whole text is held as one String; nothing here splits, trims or limits its length.
         */
        private String content;
        private String type;
        private int btype;
        /**
         * Null unless set, so a call such as getGuanggao().getStr() without a check throws
         * NullPointerException.
         */
        private GuanggaoBean guanggao;
        private int usercoin;
        /**
         * hongbao and income are kept as Strings, so any arithmetic on them needs the caller to
         * parse them and cope with null or non-numeric text.
         */
        private String hongbao;
        private String income;

        public int getAdded() {
            return added;
        }

        public String getBookname() {
            return bookname;
        }

        public int getBtype() {
            return btype;
        }

        public String getContent() {
            return content;
        }

        public int getCurrent() {
            return current;
        }

        public GuanggaoBean getGuanggao() {
            return guanggao;
        }

        public String getHongbao() {
            return hongbao;
        }

        public String getIncome() {
            return income;
        }

        public int getIsgetcoin() {
            return isgetcoin;
        }

        public String getLodge() {
            return lodge;
        }

        public int getNeedcoin() {
            return needcoin;
        }

        public String getPayurl() {
            return payurl;
        }

        public int getReadtype() {
            return readtype;
        }

        public ShareBean getShare() {
            return share;
        }

        public String getTitle() {
            return title;
        }

        public int getTotal() {
            return total;
        }

        public String getType() {
            return type;
        }

        public int getUsercoin() {
            return usercoin;
        }

        public boolean isAdisfree() {
            return adisfree;
        }

        public void setAdded(int added) {
            this.added = added;
        }

        public void setAdisfree(boolean adisfree) {
            this.adisfree = adisfree;
        }

        public void setBookname(String bookname) {
            this.bookname = bookname;
        }

        public void setBtype(int btype) {
            this.btype = btype;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setGuanggao(GuanggaoBean guanggao) {
            this.guanggao = guanggao;
        }

        public void setHongbao(String hongbao) {
            this.hongbao = hongbao;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public void setIsgetcoin(int isgetcoin) {
            this.isgetcoin = isgetcoin;
        }

        public void setLodge(String lodge) {
            this.lodge = lodge;
        }

        public void setNeedcoin(int needcoin) {
            this.needcoin = needcoin;
        }

        public void setPayurl(String payurl) {
            this.payurl = payurl;
        }

        public void setReadtype(int readtype) {
            this.readtype = readtype;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUsercoin(int usercoin) {
            this.usercoin = usercoin;
        }

        /**
         * Four independent String fields, each null until set; its title is separate from
         * DataBean's own title field even though the names match.
         */
        public static class ShareBean {
            private String img;
            private String link;
            private String remark;
            private String title;

            public String getImg() {
                return img;
            }

            public String getLink() {
                return link;
            }

            public String getRemark() {
                return remark;
            }

            public String getTitle() {
                return title;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * ad_id is the one int here and reads 0 when absent, which cannot be told apart from a
         * real 0; the other five fields are Strings that read null. Accessor names keep the
         * underscore, as in getAd_id.
         */
        public static class GuanggaoBean {
            private String channel;
            private String system;
            private String version;
            private int ad_id;
            private String str;
            private String ad_name;

            public int getAd_id() {
                return ad_id;
            }

            public String getAd_name() {
                return ad_name;
            }

            public String getChannel() {
                return channel;
            }

            public String getStr() {
                return str;
            }

            public String getSystem() {
                return system;
            }

            public String getVersion() {
                return version;
            }

            public void setAd_id(int ad_id) {
                this.ad_id = ad_id;
            }

            public void setAd_name(String ad_name) {
                this.ad_name = ad_name;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setStr(String str) {
                this.str = str;
            }

            public void setSystem(String system) {
                this.system = system;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }
    }
}
