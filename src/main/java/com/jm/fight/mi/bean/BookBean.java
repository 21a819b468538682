/*
 * Models the JSON reply for a single book: a top-level code plus a DataBean that groups header,
 * detail, chapter and footer sections with lists of recommendations and comments. Each nested
 * static class mirrors one JSON object, with private fields and plain getters and setters and no
 * other logic. Getters hand back the stored object or list itself, so changes made through them
 * change this bean. Nothing is validated. When parsed with Gson, an absent key leaves an object or
 * list field null and an int field 0, so callers must check each level before chaining
 * getData().getHeader().getTitle().
 */
package com.jm.fight.mi.bean;

import java.util.List;

public class BookBean {


    /**
     * code is an int, so with Gson a missing code reads as 0, the same as a reply that sends 0.
     */
    private int code;
    /**
     * Null when the reply has no data object, and every other part of the book hangs off it.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Setters store the value as given, including null, without any check.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the book's sections. Each object field may be null independently of the others.
     */
    public static class DataBean {

        /**
         * btype, total, current and finished are plain ints with no range checks, and nothing here
         * ties current to total.
         */
        private int btype;
        private HeaderBean header;
        private DetailBean detail;
        private int total;
        private int current;
        private int finished;
        private ChapterBean chapter;
        private FooterBean footer;
        /**
         * id is kept as a String, the same type the item listeners pass to String.format when
         * building the info URL.
         */
        private String id;
        /**
         * Both lists are null, not empty, when absent, so loop over them only after a null check.
         */
        private List<RecommendsBean> recommends;
        private List<CommentsBean> comments;

        public int getBtype() {
            return btype;
        }

        public HeaderBean getHeader() {
            return header;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public int getTotal() {
            return total;
        }

        public int getCurrent() {
            return current;
        }

        public int getFinished() {
            return finished;
        }

        public ChapterBean getChapter() {
            return chapter;
        }

        public FooterBean getFooter() {
            return footer;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the stored list itself, so adding to it changes this bean.
         */
        public List<RecommendsBean> getRecommends() {
            return recommends;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public void setBtype(int btype) {
            this.btype = btype;
        }

        public void setHeader(HeaderBean header) {
            this.header = header;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setFinished(int finished) {
            this.finished = finished;
        }

        public void setChapter(ChapterBean chapter) {
            this.chapter = chapter;
        }

        public void setFooter(FooterBean footer) {
            this.footer = footer;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Replaces the list reference outright; nothing is merged with the previous list.
         */
        public void setRecommends(List<RecommendsBean> recommends) {
            this.recommends = recommends;
        }

        public void setComments(List<CommentsBean> comments) {
            this.comments = comments;
        }

        /**
         * Title block of the book: three strings plus classes, a list of plain strings kept in the
         * order the JSON gives.
         */
        public static class HeaderBean {

            private String title;
            private String author;
            private String cover;
            private List<String> classes;

            public String getTitle() {
                return title;
            }

            public String getAuthor() {
                return author;
            }

            public String getCover() {
                return cover;
            }

            public List<String> getClasses() {
                return classes;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setClasses(List<String> classes) {
                this.classes = classes;
            }
        }

        /**
         * desc plus three int counters; being ints, absent counters read as 0.
         */
        public static class DetailBean {

            private String desc;
            private int collectnum;
            private int commentnum;
            private int moodsnum;

            public String getDesc() {
                return desc;
            }

            public int getCollectnum() {
                return collectnum;
            }

            public int getCommentnum() {
                return commentnum;
            }

            public int getMoodsnum() {
                return moodsnum;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setCollectnum(int collectnum) {
                this.collectnum = collectnum;
            }

            public void setCommentnum(int commentnum) {
                this.commentnum = commentnum;
            }

            public void setMoodsnum(int moodsnum) {
                this.moodsnum = moodsnum;
            }
        }

        /**
         * linkprefix is stored apart from the entries in list, and no method here joins the two.
         */
        public static class ChapterBean {

            private String linkprefix;
            private List<ListBean> list;

            public String getLinkprefix() {
                return linkprefix;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setLinkprefix(String linkprefix) {
                this.linkprefix = linkprefix;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One chapter entry. BookChapterRefreshBean.DataBean has the same five fields, but the
             * two are separate types, so one can't be passed where the other is expected.
             */
            public static class ListBean {

                private String subtitle;
                private String thumb;
                /**
                 * sort, readed and needcoin are ints, so with Gson a JSON value too large for an
                 * int makes the whole parse fail instead of wrapping.
                 */
                private int sort;
                private int readed;
                private int needcoin;

                public String getSubtitle() {
                    return subtitle;
                }

                public String getThumb() {
                    return thumb;
                }

                public int getSort() {
                    return sort;
                }

                public int getReaded() {
                    return readed;
                }

                public int getNeedcoin() {
                    return needcoin;
                }

                public void setSubtitle(String subtitle) {
                    this.subtitle = subtitle;
                }

                public void setThumb(String thumb) {
                    this.thumb = thumb;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public void setReaded(int readed) {
                    this.readed = readed;
                }

                public void setNeedcoin(int needcoin) {
                    this.needcoin = needcoin;
                }
            }
        }

        /**
         * Footer section: added is an int, readnow and disclaimer are strings, and share is a
         * nested object that may itself be null.
         */
        public static class FooterBean {

            private int added;
            private String readnow;
            private ShareBean share;
            private String disclaimer;

            public int getAdded() {
                return added;
            }

            public String getReadnow() {
                return readnow;
            }

            public ShareBean getShare() {
                return share;
            }

            public String getDisclaimer() {
                return disclaimer;
            }

            public void setAdded(int added) {
                this.added = added;
            }

            public void setReadnow(String readnow) {
                this.readnow = readnow;
            }

            public void setShare(ShareBean share) {
                this.share = share;
            }

            public void setDisclaimer(String disclaimer) {
                this.disclaimer = disclaimer;
            }

            /**
             * Four strings for a share entry: title, desc, link and thumb. link is not checked to
             * be a valid URL.
             */
            public static class ShareBean {

                private String title;
                private String desc;
                private String link;
                private String thumb;

                public String getTitle() {
                    return title;
                }

                public String getDesc() {
                    return desc;
                }

                public String getLink() {
                    return link;
                }

                public String getThumb() {
                    return thumb;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setThumb(String thumb) {
                    this.thumb = thumb;
                }
            }
        }

        /**
         * A recommended book, carrying its own id string alongside its title and cover.
         */
        public static class RecommendsBean {

            private String title;
            private String cover;
            private String id;

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getId() {
                return id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * One comment entry. timestr stays a String and is not parsed into a time here, and
         * likenum is an int.
         */
        public static class CommentsBean {

            private int likenum;
            private String headimg;
            private String nickname;
            private String content;
            /**
             * This id belongs to the comment object and is separate from DataBean.id.
             */
            private String id;
            private String timestr;

            public int getLikenum() {
                return likenum;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            public String getId() {
                return id;
            }

            public String getTimestr() {
                return timestr;
            }

            public void setLikenum(int likenum) {
                this.likenum = likenum;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTimestr(String timestr) {
                this.timestr = timestr;
            }
        }
    }
}
