package com.belrivel.luomisi.teacherclient.bean;

/**
 * Local record: a played course (type "1" video, "2" music) or a search query (type "3"); time is the minute reached.
 */
public class History {

    private String id;
    private String name;
    private String type;
    private String time;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
