/*
 * Combines one GroupEntity and a list of GroupUserEntity rows under a status and tips pair. Each
 * user row carries the same id, title and pic fields as GroupMemberInfo but in a separate class.
 * Both nested classes are static, and getGroup and getGroup_user return null until set, so callers
 * check each before use.
 */
package com.belrivel.luomisi.teacherclient.bean;

import java.util.List;

/**
 * A group (id server id, lc_group_id chat id, gong notice) and its members.
 */
public class GroupUserListInfo {

    private String status;
    private String tips;
    private GroupEntity group;
    /**
     * getGroup_user returns the stored list itself, so changes made through it alter this object.
     */
    private List<GroupUserEntity> group_user;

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

    public GroupEntity getGroup() {
        return group;
    }

    public void setGroup(GroupEntity group) {
        this.group = group;
    }

    public List<GroupUserEntity> getGroup_user() {
        return group_user;
    }

    public void setGroup_user(List<GroupUserEntity> group_user) {
        this.group_user = group_user;
    }

    public static class GroupEntity {

        private String id;
        private String lc_group_id;
        private String lc_group_name;
        /**
         * num and max_num are text, so comparing them needs parsing: "9".compareTo("10") is
         * positive, while 9 < 10 as ints.
         */
        private String num;
        private String max_num;
        private String gong;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLc_group_id() {
            return lc_group_id;
        }

        public void setLc_group_id(String lc_group_id) {
            this.lc_group_id = lc_group_id;
        }

        public String getLc_group_name() {
            return lc_group_name;
        }

        public void setLc_group_name(String lc_group_name) {
            this.lc_group_name = lc_group_name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getMax_num() {
            return max_num;
        }

        public void setMax_num(String max_num) {
            this.max_num = max_num;
        }

        public String getGong() {
            return gong;
        }

        public void setGong(String gong) {
            this.gong = gong;
        }
    }

    /**
     * Copying between this and GroupMemberInfo has to be done field by field, as the two types
     * share no parent.
     */
    public static class GroupUserEntity {

        private String id;
        private String title;
        private String pic;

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
    }
}
