/*
 * Holds one page of MusicListInfo.MusicEntity rows under the key music, with the same fields and
 * types as MusicListInfo except that its element class is borrowed rather than nested.
 */
package com.belrivel.luomisi.teacherclient.bean;

import java.util.List;

/**
 * teacher_musiclist.php: paged track list.
 */
public class MusicMenulistInfo {

    private String status;
    private String tips;
    private int page;
    private int total_page;
    /**
     * getMusic returns this same list, so rows added through it land here; null until setMusic
     * runs.
     */
    private List<MusicListInfo.MusicEntity> music;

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

    public List<MusicListInfo.MusicEntity> getMusic() {
        return music;
    }

    public void setMusic(List<MusicListInfo.MusicEntity> music) {
        this.music = music;
    }
}
