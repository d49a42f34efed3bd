package com.belrivel.luomisi.teacherclient.bean;

/**
 * Public mutable fields with no accessors; unrelated to TeacherVideoInfo.VideoEntity.
 */
public class VideoEntity {

    public int duration; //时长
    public String filePath; //视频路径
    public int ID;
    public int size; //大小
    public String title; //标题
}
