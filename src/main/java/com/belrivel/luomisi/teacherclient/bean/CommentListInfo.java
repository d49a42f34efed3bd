/*
 * Holds one page of comment rows as a mutable data object: a status and tips pair, a page number
 * and page count, and a list of nested CommentEntity rows. Every field is private and reached
 * through a getter and setter that do no checks, so values are kept exactly as set.
 */
package com.belrivel.luomisi.teacherclient.bean;

import java.util.List;

/**
 * Paged comments of a video; types "1" liked by me, zan like count.
 */
public class CommentListInfo {

    private String status;
    private String tips;
    /**
     * page and total_page are ints with no range check between them, so setPage(5) with total_page
     * 3 is kept as given; both stay 0 until set.
     */
    private int page;
    private int total_page;
    /**
     * Stays null until setComment runs, and getComment hands back this same list object, so
     * changes made through it show up here.
     */
    private List<CommentEntity> comment;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<CommentEntity> getComment() {
        return comment;
    }

    public void setComment(List<CommentEntity> comment) {
        this.comment = comment;
    }

    /**
     * Static nested, so a row can be built with new CommentListInfo.CommentEntity() and no outer
     * instance.
     */
    public static class CommentEntity {

        private String id;
        private String title;
        private String pic;
        private String content;
        private String time;
        /**
         * zan and types are text, not numbers, so compare them with equals and parse zan before
         * arithmetic: Integer.parseInt("12") + 1 gives 13, while "12" + 1 gives "121".
         */
        private String zan;
        private String types;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getZan() {
            return zan;
        }

        public void setZan(String zan) {
            this.zan = zan;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }
    }
}
