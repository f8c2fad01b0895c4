/*
 * Holds one video's detail record, the type VideoModel's info request names as its response class,
 * and hands it back through plain getters and setters. Fields mix concrete types with Object; the
 * Object ones hold whatever value was stored, so readers must check and cast before use. Numeric
 * fields are wrapper types, so any of them is null when absent, and no setter checks or converts
 * its argument.
 */
package com.uni.huluzai_teacher.video;

import com.uni.huluzai_teacher.main.screen.MainScreenBean;

import java.util.List;

/**
 * 视频详情bean
 */
public class VideoBean {

    /**
     * Typed as Object rather than a concrete class, so a caller reading bucketName, or any other
     * Object field below, gets back whatever value was stored and must test its type itself.
     */
    private Object bucketName;
    private String category;
    private Object checkResult;
    private Object checkStatus;
    private Object checkTime;
    private Object checkUserId;
    private String className;
    /**
     * Integer rather than int, so a record without this value leaves it null, and unboxing
     * getCountNum() into an int then throws NullPointerException.
     */
    private Integer countNum;
    private Object createTime;
    /**
     * downFlag is stored and returned as the raw Integer, and no code in this class limits it to
     * particular values.
     */
    private Integer downFlag;
    private Object headImgRelate;
    /**
     * Like downFlag, isdel is a raw nullable Integer with no range kept by this class.
     */
    private Integer isdel;
    private Object keyName;
    private String month;
    private Object multipartFil;
    private Object originFileName;
    /**
     * recordTime and updateTime are Strings while createTime and checkTime are Object, so the time
     * values of this record do not share one type.
     */
    private String recordTime;
    private Integer schoolId;
    private String tagName;
    private String updateTime;
    private String uploadType;
    private String uploadTypeName;
    private Object userId;
    private String videoCreationId;
    /**
     * videoDuration is an Integer and videoFileSize a Double; neither carries a unit in this
     * class, and both are null when missing.
     */
    private Integer videoDuration;
    private Double videoFileSize;
    /**
     * videoId is an Integer, so compare two ids with equals rather than ==, since boxed values
     * outside the small cached range are distinct objects.
     */
    private Integer videoId;
    private String videoImg;
    private Object videoRelateImg;
    private Object videoRelateUrl;
    private String videoTitle;
    private String videoUrl;
    private String year;
    /**
     * childList reuses the child item type of MainScreenBean, so a change to that class changes
     * what each child entry holds here.
     */
    private List<MainScreenBean.ChildListBean> childList;
    private String cameraId;
    /**
     * categoryName is a separate String from category, so setting one leaves the other unchanged.
     */
    private String categoryName;

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Object getBucketName() {
        return bucketName;
    }

    public void setBucketName(Object bucketName) {
        this.bucketName = bucketName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Object getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(Object checkResult) {
        this.checkResult = checkResult;
    }

    public Object getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Object checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Object getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(Object checkTime) {
        this.checkTime = checkTime;
    }

    public Object getCheckUserId() {
        return checkUserId;
    }

    public void setCheckUserId(Object checkUserId) {
        this.checkUserId = checkUserId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Integer getCountNum() {
        return countNum;
    }

    public void setCountNum(Integer countNum) {
        this.countNum = countNum;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Integer getDownFlag() {
        return downFlag;
    }

    public void setDownFlag(Integer downFlag) {
        this.downFlag = downFlag;
    }

    public Object getHeadImgRelate() {
        return headImgRelate;
    }

    public void setHeadImgRelate(Object headImgRelate) {
        this.headImgRelate = headImgRelate;
    }

    public Integer getIsdel() {
        return isdel;
    }

    public void setIsdel(Integer isdel) {
        this.isdel = isdel;
    }

    public Object getKeyName() {
        return keyName;
    }

    public void setKeyName(Object keyName) {
        this.keyName = keyName;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public Object getMultipartFil() {
        return multipartFil;
    }

    public void setMultipartFil(Object multipartFil) {
        this.multipartFil = multipartFil;
    }

    public Object getOriginFileName() {
        return originFileName;
    }

    public void setOriginFileName(Object originFileName) {
        this.originFileName = originFileName;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public Integer getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Integer schoolId) {
        this.schoolId = schoolId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public String getUploadTypeName() {
        return uploadTypeName;
    }

    public void setUploadTypeName(String uploadTypeName) {
        this.uploadTypeName = uploadTypeName;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public String getVideoCreationId() {
        return videoCreationId;
    }

    public void setVideoCreationId(String videoCreationId) {
        this.videoCreationId = videoCreationId;
    }

    public Integer getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(Integer videoDuration) {
        this.videoDuration = videoDuration;
    }

    public Double getVideoFileSize() {
        return videoFileSize;
    }

    public void setVideoFileSize(Double videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public Object getVideoRelateImg() {
        return videoRelateImg;
    }

    public void setVideoRelateImg(Object videoRelateImg) {
        this.videoRelateImg = videoRelateImg;
    }

    public Object getVideoRelateUrl() {
        return videoRelateUrl;
    }

    public void setVideoRelateUrl(Object videoRelateUrl) {
        this.videoRelateUrl = videoRelateUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes children
     * changes this bean's list; it is null until set.
     */
    public List<MainScreenBean.ChildListBean> getChildList() {
        return childList;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through
     * getChildList.
     */
    public void setChildList(List<MainScreenBean.ChildListBean> childList) {
        this.childList = childList;
    }

}
