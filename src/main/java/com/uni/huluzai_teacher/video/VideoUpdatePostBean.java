/*
 * Holds the edited fields of one video that VideoPresenter.updateVideo serializes with GsonUtils
 * and posts through VideoUpdateModel. Each setter stores its argument unchanged, and nothing
 * checks that fields are set.
 */
package com.uni.huluzai_teacher.video;

import java.util.List;

/**
 * 视频信息更新提交bean
 */
public class VideoUpdatePostBean {

    private String category;
    private List<ChildListBean> childList;
    private String recordTime;
    /**
     * userId and videoId are boxed, so they stay null until set.
     */
    private Integer userId;
    private Integer videoId;
    private String videoImg;
    /**
     * videoRelateImg and videoRelateUrl are Strings here but Object in VideoBean, so copying them
     * over from a fetched record needs a type check and a conversion.
     */
    private String videoRelateImg;
    private String videoRelateUrl;
    private String videoTitle;
    private String videoUrl;

    public String getCategory() {
        return category;
    }

    public List<ChildListBean> getChildList() {
        return childList;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoRelateImg() {
        return videoRelateImg;
    }

    public String getVideoRelateUrl() {
        return videoRelateUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Stores the caller's list reference, so edits to that list made before the bean is serialized
     * still change what is sent.
     */
    public void setChildList(List<ChildListBean> childList) {
        this.childList = childList;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public void setVideoRelateImg(String videoRelateImg) {
        this.videoRelateImg = videoRelateImg;
    }

    public void setVideoRelateUrl(String videoRelateUrl) {
        this.videoRelateUrl = videoRelateUrl;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public static class ChildListBean {

        /**
         * A nullable Integer, unlike the int id in VideoCheckPostBean's child entry, so an unset
         * id stays null instead of 0.
         */
        private Integer id;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }
    }
}
