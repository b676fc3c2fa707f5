/*
 * Pairs a video's name with its path.
 */
package com.dalvifen.training.bean;

public class VideoBean {

    public String videoName;
    public String videoPath;

}
