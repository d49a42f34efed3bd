/*
 * Holds the music player's track list with status and tips. Each MusiclistEntity keeps every
 * value, codes and counts included, as a String, so callers compare codes as text and parse
 * numbers themselves. A missing key leaves its field null.
 */
package com.belrivel.luomisi.teacherclient.bean;

import java.util.List;

/**
 * Track list of the music player; buy "1" bought, "3" applied; types "1" may be played; file is the audio URL.
 */
public class TeacherMusicInfo {

    private String status;
    private String tips;
    /**
     * Null rather than empty when the key is missing, so check it before indexing a track.
     */
    private List<MusiclistEntity> musiclist;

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

    public List<MusiclistEntity> getMusiclist() {
        return musiclist;
    }

    public void setMusiclist(List<MusiclistEntity> musiclist) {
        this.musiclist = musiclist;
    }

    /**
     * One track; len and number are text too, so a duration or count must be parsed before any
     * arithmetic, and a null must be handled first.
     */
    public static class MusiclistEntity {

        private String id;
        private String name;
        private String content;
        private String picurl;
        /**
         * Played from this address; null when the key is missing, so check before handing it to a
         * player.
         */
        private String file;
        private String len;
        private String number;
        private String collect;
        /**
         * Compare as text: "1" and "3" are the two codes the class note names, and any other
         * value, or null, is neither bought nor applied.
         */
        private String buy;
        /**
         * Written as "1".equals(types), a null from a missing key reads as not playable instead of
         * throwing.
         */
        private String types;
        private String buys_type;
        private String types_tp;
        private String teacherweb;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getLen() {
            return len;
        }

        public void setLen(String len) {
            this.len = len;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getCollect() {
            return collect;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }

        public String getBuy() {
            return buy;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public String getBuys_type() {
            return buys_type;
        }

        public void setBuys_type(String buys_type) {
            this.buys_type = buys_type;
        }

        public String getTypes_tp() {
            return types_tp;
        }

        public void setTypes_tp(String types_tp) {
            this.types_tp = types_tp;
        }

        public String getTeacherweb() {
            return teacherweb;
        }

        public void setTeacherweb(String teacherweb) {
            this.teacherweb = teacherweb;
        }
    }
}
