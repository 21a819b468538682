/*
 * Holds hot-search page data: a code, plus data with two titled link groups and a list of entries
 * that carry a cover picture, title and url. Every field is read only through getters. Without
 * outside filling, the code reads 0 and everything else reads null.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class BookSearchHotBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * CommonLinksBean and FriendLinksBean have the same fields, but their entry types
         * ContentBeanX and ContentBean are distinct classes. A list from one group cannot be
         * passed where the other's type is expected.
         */
        private CommonLinksBean commonLinks;
        private FriendLinksBean friendLinks;
        private List<ListBean> list;

        public CommonLinksBean getCommonLinks() {
            return commonLinks;
        }

        public FriendLinksBean getFriendLinks() {
            return friendLinks;
        }

        /**
         * List entries differ from link entries only by the added coverpic field.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class CommonLinksBean {

            private List<ContentBeanX> content;
            private String title;

            public List<ContentBeanX> getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Each link entry is a title and url pair of strings.
             */
            public static class ContentBeanX {

                private String title;
                private String url;

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        public static class FriendLinksBean {

            private List<ContentBean> content;
            private String title;

            public List<ContentBean> getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }

            public static class ContentBean {

                private String title;
                private String url;

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        public static class ListBean {

            private String coverpic;
            private String title;
            private String url;

            public String getCoverpic() {
                return coverpic;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
