/*
 * Wraps one page of MessageEntity rows, each a title, content and time string, under status, tips
 * and paging fields; accessors only store and return fields.
 */
package com.belrivel.luomisi.teacherclient.bean;

import java.util.List;

/**
 * message.php: paged messages.
 */
public class MessageInfo {

    private String status;
    private String tips;
    private int page;
    private int total_page;
    /**
     * getMessage hands back this exact list; it is null until setMessage runs, so loop over it
     * only after a null check.
     */
    private List<MessageEntity> message;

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

    public List<MessageEntity> getMessage() {
        return message;
    }

    public void setMessage(List<MessageEntity> message) {
        this.message = message;
    }

    /**
     * Static nested, built as new MessageInfo.MessageEntity(); unlike CommentEntity it has no id,
     * so rows cannot be told apart by a key.
     */
    public static class MessageEntity {

        private String title;
        private String content;
        private String time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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
    }
}
