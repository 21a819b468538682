/*
 * Holds the home page data, split into a cartoon section and a novel section, each with banner,
 * navigation, content, ranking and hotSearch parts. Banner and navigation parts hold boy and girl
 * lists of pic and url pairs. Content and ranking parts hold boy and girl lists of groups, each
 * with a cid, name, url and book list. The cartoon and novel sides declare their own nested
 * classes with matching fields. Getters return the stored objects themselves, so a caller that
 * edits a returned list edits the bean.
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class HomeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Either section is null unless filled from outside, so code that reads the novel data cannot
     * assume the cartoon data exists, or the reverse.
     */
    public static class DataBean {

        private CartoonBean cartoon;
        private NovelBean novel;

        public CartoonBean getCartoon() {
            return cartoon;
        }

        public NovelBean getNovel() {
            return novel;
        }

        /**
         * banner has the shape of navigation and ranking that of content, so they share those
         * classes; the hot search lists are the novel ones.
         */
        public static class CartoonBean {

            private NavigationBeanX banner;
            private ContentBeanX content;
            /**
             * Typed with the novel class, so hot-search data from either section has one type and
             * can go through the same code.
             */
            private NovelBean.HotSearchBean hotSearch;
            private NavigationBeanX navigation;
            private ContentBeanX ranking;

            public NavigationBeanX getBanner() {
                return banner;
            }

            public ContentBeanX getContent() {
                return content;
            }

            public NovelBean.HotSearchBean getHotSearch() {
                return hotSearch;
            }

            public NavigationBeanX getNavigation() {
                return navigation;
            }

            public ContentBeanX getRanking() {
                return ranking;
            }

            /**
             * Boy and girl groups use separate classes with identical fields. A
             * List<BoyBeanXXXXXXX> cannot be assigned to a List<GirlBeanXXXXXXX>, so code handling
             * both must be written once per type or copy the fields out.
             */
            public static class ContentBeanX {

                private List<BoyBeanXXXXXXX> boy;
                private List<GirlBeanXXXXXXX> girl;

                /**
                 * Returns the stored list, not a copy; clearing or sorting it changes the bean's
                 * data.
                 */
                public List<BoyBeanXXXXXXX> getBoy() {
                    return boy;
                }

                public List<GirlBeanXXXXXXX> getGirl() {
                    return girl;
                }

                public static class BoyBeanXXXXXXX {

                    /**
                     * An int, so it reads 0 when absent while name, url and list read null.
                     */
                    private int cid;
                    /**
                     * Same entry type as the novel content groups, so book entries from either
                     * section share one type.
                     */
                    private List<HomeTodayupdateBean.DataBean.ListBean> list;
                    private String name;
                    private String url;

                    public int getCid() {
                        return cid;
                    }

                    public List<HomeTodayupdateBean.DataBean.ListBean> getList() {
                        return list;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getUrl() {
                        return url;
                    }
                }

                public static class GirlBeanXXXXXXX {

                    private int cid;
                    private List<HomeTodayupdateBean.DataBean.ListBean> list;
                    private String name;
                    private String url;

                    public int getCid() {
                        return cid;
                    }

                    public List<HomeTodayupdateBean.DataBean.ListBean> getList() {
                        return list;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getUrl() {
                        return url;
                    }
                }
            }

            /**
             * Used for both banner and navigation; each entry is only a picture and a url, with no
             * title or id.
             */
            public static class NavigationBeanX {

                private List<BoyBeanXXXXXX> boy;
                private List<GirlBeanXXXXXX> girl;

                public List<BoyBeanXXXXXX> getBoy() {
                    return boy;
                }

                public List<GirlBeanXXXXXX> getGirl() {
                    return girl;
                }

                /**
                 * Same fields as GirlBeanXXXXXX, kept as a separate class only for the boy list.
                 */
                public static class BoyBeanXXXXXX {

                    private String pic;
                    private String url;

                    public String getPic() {
                        return pic;
                    }

                    public String getUrl() {
                        return url;
                    }
                }

                public static class GirlBeanXXXXXX {

                    private String pic;
                    private String url;

                    public String getPic() {
                        return pic;
                    }

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }

        /**
         * banner has the shape of navigation and ranking that of content (only each group's list is
         * read). Books in content and ranking are HomeTodayupdateBean entries.
         */
        public static class NovelBean {

            /**
             * Mirrors the cartoon fields with the novel's own classes; the two sides' types are
             * not interchangeable, even where their fields match.
             */
            private NavigationBean banner;
            private ContentBean content;
            private HotSearchBean hotSearch;
            private NavigationBean navigation;
            private ContentBean ranking;

            public NavigationBean getBanner() {
                return banner;
            }

            public ContentBean getContent() {
                return content;
            }

            public HotSearchBean getHotSearch() {
                return hotSearch;
            }

            public NavigationBean getNavigation() {
                return navigation;
            }

            public ContentBean getRanking() {
                return ranking;
            }

            /**
             * Novel counterpart of CartoonBean.ContentBeanX, with the same group fields under
             * different class names.
             */
            public static class ContentBean {

                private List<BoyBeanXX> boy;
                private List<GirlBeanXX> girl;

                public List<BoyBeanXX> getBoy() {
                    return boy;
                }

                public List<GirlBeanXX> getGirl() {
                    return girl;
                }

                /**
                 * Same fields as GirlBeanXX; the separate classes only split the boy and girl
                 * lists by type.
                 */
                public static class BoyBeanXX {

                    private int cid;
                    private List<HomeTodayupdateBean.DataBean.ListBean> list;
                    private String name;
                    private String url;

                    public int getCid() {
                        return cid;
                    }

                    public List<HomeTodayupdateBean.DataBean.ListBean> getList() {
                        return list;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getUrl() {
                        return url;
                    }
                }

                public static class GirlBeanXX {

                    private int cid;
                    private List<HomeTodayupdateBean.DataBean.ListBean> list;
                    private String name;
                    private String url;

                    public int getCid() {
                        return cid;
                    }

                    public List<HomeTodayupdateBean.DataBean.ListBean> getList() {
                        return list;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getUrl() {
                        return url;
                    }
                }
            }

            /**
             * Shared by both sections through CartoonBean's hotSearch field, so changing its
             * fields changes what both sections hold.
             */
            public static class HotSearchBean {

                private List<BoyBeanXXX> boy;
                /**
                 * Girl entries have the same fields as boy entries.
                 */
                private List<BoyBeanXXX> girl;

                /**
                 * Both getters return the stored list references, not copies.
                 */
                public List<BoyBeanXXX> getBoy() {
                    return boy;
                }

                public List<BoyBeanXXX> getGirl() {
                    return girl;
                }

                /**
                 * The only nested type in HomeBean with setters, so hot-search entries, unlike the
                 * rest, can be created and edited by callers. click_num and show_num are strings,
                 * so counting with them needs parsing first.
                 */
                public static class BoyBeanXXX {

                    private String btype;
                    private String click_num;
                    private String id;
                    private String show_num;
                    private String title;

                    public String getBtype() {
                        return btype;
                    }

                    public String getClick_num() {
                        return click_num;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getShow_num() {
                        return show_num;
                    }

                    public String getTitle() {
                        return title;
                    }

                    /**
                     * Each setter stores the given value with no checks, so null or empty strings
                     * are kept as they are.
                     */
                    public void setBtype(String btype) {
                        this.btype = btype;
                    }

                    public void setClick_num(String click_num) {
                        this.click_num = click_num;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setShow_num(String show_num) {
                        this.show_num = show_num;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }
                }
            }

            /**
             * Novel counterpart of NavigationBeanX, serving both banner and navigation with pic
             * and url pairs.
             */
            public static class NavigationBean {

                private List<BoyBeanX> boy;
                private List<GirlBeanX> girl;

                public List<BoyBeanX> getBoy() {
                    return boy;
                }

                public List<GirlBeanX> getGirl() {
                    return girl;
                }

                public static class BoyBeanX {

                    private String pic;
                    private String url;

                    public String getPic() {
                        return pic;
                    }

                    public String getUrl() {
                        return url;
                    }
                }

                public static class GirlBeanX {

                    private String pic;
                    private String url;

                    public String getPic() {
                        return pic;
                    }

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }
}
