/*
 * Holds one child's row of the statistics reply: id, name, face image URLs, a count, a total, and
 * image and video counts with their float scales. The presenter fills a list of these by parsing
 * the reply JSON with Gson. The activity hands each bean to a StatisticsView row, and the adapter
 * reads the face image, name and count.
 */
package com.uni.huluzai_teacher.statistices;

public class StatisticsBean {

    /**
     * The adapter loads this URL into the row's head image through GlideUtils.
     */
    private String childFaceImg;
    private String childFaceImgSlt;
    private int childId;
    private String childName;
    /**
     * The adapter shows this value as the row's number text; totalCount is a separate field.
     */
    private int count;
    private int imageCount;
    private float imageScale;
    private int totalCount;
    private int videoCount;
    private float videoScale;

    public String getChildFaceImg() {
        return childFaceImg;
    }

    public String getChildFaceImgSlt() {
        return childFaceImgSlt;
    }

    public int getChildId() {
        return childId;
    }

    public String getChildName() {
        return childName;
    }

    public int getCount() {
        return count;
    }

    public int getImageCount() {
        return imageCount;
    }

    public float getImageScale() {
        return imageScale;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public float getVideoScale() {
        return videoScale;
    }

    public void setChildFaceImg(String childFaceImg) {
        this.childFaceImg = childFaceImg;
    }

    public void setChildFaceImgSlt(String childFaceImgSlt) {
        this.childFaceImgSlt = childFaceImgSlt;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setImageScale(float imageScale) {
        this.imageScale = imageScale;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setVideoScale(float videoScale) {
        this.videoScale = videoScale;
    }
}
