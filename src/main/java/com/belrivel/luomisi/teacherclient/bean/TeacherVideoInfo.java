/*
 * Holds nine string values and one nested VideoEntity, each behind a getter and setter with no
 * other logic. The nested static class carries ten more strings. Every field in both classes is
 * null until set.
 */
package com.belrivel.luomisi.teacherclient.bean;

public class TeacherVideoInfo {

    private String teacherweb;
    private String jibie;
    private String buys;
    /**
     * VideoEntity here resolves to the nested class below, not the top-level VideoEntity in this
     * package, which keeps int duration, size and ID instead.
     */
    private VideoEntity video;
    private String buys_type;
    private String types;
    private String status;
    private String qjibieid;
    private String types_tp;

    public String getJibie() {
        return jibie;
    }

    public void setJibie(String jibie) {
        this.jibie = jibie;
    }

    public String getTypes_tp() {
        return types_tp;
    }

    public void setTypes_tp(String types_tp) {
        this.types_tp = types_tp;
    }

    public String getQjibieid() {
        return qjibieid;
    }

    public void setQjibieid(String qjibieid) {
        this.qjibieid = qjibieid;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    /**
     * Returns null until setVideo runs, so callers must check before reading the nested fields.
     */
    public VideoEntity getVideo() {
        return video;
    }

    public void setVideo(VideoEntity video) {
        this.video = video;
    }

    public String getBuys_type() {
        return buys_type;
    }

    public void setBuys_type(String buys_type) {
        this.buys_type = buys_type;
    }

    /**
     * buys, like every value here, is a string; no parsing or number check is done.
     */
    public String getBuys() {
        return buys;
    }

    public void setBuys(String buys) {
        this.buys = buys;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTeacherweb() {
        return teacherweb;
    }

    public void setTeacherweb(String teacherweb) {
        this.teacherweb = teacherweb;
    }

    /**
     * Being static, it holds no reference to an enclosing TeacherVideoInfo and can be created
     * alone as new TeacherVideoInfo.VideoEntity(). Code elsewhere in the package must use that
     * qualified name, since plain VideoEntity there means the top-level class.
     */
    public static class VideoEntity {

        private String demofile;
        private String demosee;
        private String collection;
        private String content;
        /**
         * len and number are kept as text, so any arithmetic on them needs parsing by the caller.
         */
        private String len;
        private String number;
        private String trysee;
        private String id;
        /**
         * url is stored as given, with no format check.
         */
        private String url;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTrysee() {
            return trysee;
        }

        public void setTrysee(String trysee) {
            this.trysee = trysee;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getCollection() {
            return collection;
        }

        public void setCollection(String collection) {
            this.collection = collection;
        }

        public String getLen() {
            return len;
        }

        public void setLen(String len) {
            this.len = len;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDemofile() {
            return demofile;
        }

        public void setDemofile(String demofile) {
            this.demofile = demofile;
        }

        public String getDemosee() {
            return demosee;
        }

        public void setDemosee(String demosee) {
            this.demosee = demosee;
        }
    }
}
