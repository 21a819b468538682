/*
 * Holds one page of bookshelf entries: data gives the entry list and the next page number, and
 * each entry keeps its values as strings.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class BookshelfGetCollectHistoryBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private int nextPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getNextPage() {
            return nextPage;
        }

        public static class ListBean {

            private String anid;
            private String coverpic;
            private String create_time;
            private String id;
            /**
             * A string here, unlike the int status in BookCollectBean, so the two cannot be
             * compared without conversion.
             */
            private String status;
            private String title;

            public String getAnid() {
                return anid;
            }

            public String getCoverpic() {
                return coverpic;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            /**
             * The only setter, so create_time is the only entry value callers can replace after
             * the object is filled.
             */
            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
