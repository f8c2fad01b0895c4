/*
 * Holds one page of a student's video list: the page metadata (current page, page count, page
 * size, total) and the records on that page. Each field has a plain getter and setter that store
 * and return the value as given, with no checks or conversion. The fragment reads only the record
 * list and appends later pages' records to the first page's list. RecordsBean describes a single
 * video; the list adapters read its cover image, check time, tag name and title, and opening a
 * video uses its id.
 */
package com.uni.huluzai_teacher.studentpage.page_v2.video;

import java.util.List;

public class StuPageVideoBean {

    /**
     * Page number as reported with this result; the fragment tracks its page in the request object
     * instead.
     */
    private int current;
    /**
     * Wildcard-typed, so its elements can only be read as Object.
     */
    private List<?> orders;
    /**
     * Page count reported with this result; the shown code does not read it.
     */
    private int pages;
    /**
     * Records on this page; for the first page the fragment keeps this very list and appends later
     * pages to it, so it must accept additions.
     */
    private List<RecordsBean> records;
    /**
     * Read through isSearchCount, the boolean getter form, rather than a get-prefixed method.
     */
    private boolean searchCount;
    /**
     * The fragment pages with the request's own page size of 8, not with this reported size.
     */
    private int size;
    private int total;

    public int getCurrent() {
        return current;
    }

    public List<?> getOrders() {
        return orders;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Returns the list itself, not a copy; the fragment adds later pages' records through this
     * getter.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setOrders(List<?> orders) {
        this.orders = orders;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * Stores the given list by reference.
     */
    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested class, so records can be created without an enclosing StuPageVideoBean.
     */
    public static class RecordsBean {

        private String bucketName;
        private String category;
        /**
         * Fields typed Object, like this one, keep whatever value they are given, so a caller must
         * check the runtime type before casting.
         */
        private Object checkStatus;
        /**
         * StuPageVideoAdapter splits this on spaces and needs it non-null; StuAdapter shows it
         * whole.
         */
        private String checkTime;
        private Object checkUserId;
        private Object classId;
        private Object collectStatus;
        private Object collectTime;
        /**
         * Primitive fields such as this one read as 0 when never set, while the String and Object
         * fields read as null.
         */
        private int countNum;
        private String createTime;
        private Object downFlag;
        private Object effectDays;
        private Object expDateStr;
        private String keyName;
        private Object originFileName;
        private Object publishTime;
        private Object recordTime;
        private int regionId;
        private int relationId;
        private String saveStatus;
        private Object schoolId;
        private Object score;
        private Object tagId;
        /**
         * Shown as the row title by StuPageVideoAdapter.
         */
        private String tagName;
        private Object updateTime;
        private Object uploadType;
        private Object uploadUserId;
        private Object videoCreationId;
        private int videoDuration;
        /**
         * Held as a double, so a fractional size is kept without rounding.
         */
        private double videoFileSize;
        /**
         * Sent as the "videoId" extra when the fragment opens a video.
         */
        private int videoId;
        /**
         * Cover image address; StuPageVideoAdapter appends an authorization query with the user's
         * token before loading it, and StuAdapter loads it as is.
         */
        private String videoImg;
        /**
         * Shown as the title by StuAdapter; StuPageVideoAdapter shows tagName instead.
         */
        private String videoTitle;
        /**
         * The shown code opens videos by id and does not read this address.
         */
        private String videoUrl;
        private Object waterType;

        public String getBucketName() {
            return bucketName;
        }

        public String getCategory() {
            return category;
        }

        /**
         * Returns the stored object unchanged, whatever its runtime type.
         */
        public Object getCheckStatus() {
            return checkStatus;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public Object getCheckUserId() {
            return checkUserId;
        }

        public Object getClassId() {
            return classId;
        }

        public Object getCollectStatus() {
            return collectStatus;
        }

        public Object getCollectTime() {
            return collectTime;
        }

        public int getCountNum() {
            return countNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getDownFlag() {
            return downFlag;
        }

        public Object getEffectDays() {
            return effectDays;
        }

        public Object getExpDateStr() {
            return expDateStr;
        }

        public String getKeyName() {
            return keyName;
        }

        public Object getOriginFileName() {
            return originFileName;
        }

        public Object getPublishTime() {
            return publishTime;
        }

        public Object getRecordTime() {
            return recordTime;
        }

        public int getRegionId() {
            return regionId;
        }

        public int getRelationId() {
            return relationId;
        }

        public String getSaveStatus() {
            return saveStatus;
        }

        public Object getSchoolId() {
            return schoolId;
        }

        public Object getScore() {
            return score;
        }

        public Object getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public Object getUploadType() {
            return uploadType;
        }

        public Object getUploadUserId() {
            return uploadUserId;
        }

        public Object getVideoCreationId() {
            return videoCreationId;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        public double getVideoFileSize() {
            return videoFileSize;
        }

        /**
         * A record whose id was never set returns 0 here.
         */
        public int getVideoId() {
            return videoId;
        }

        /**
         * Returned as stored; if it is null, the adapter's string concatenation turns it into the
         * text "null" before the query is added.
         */
        public String getVideoImg() {
            return videoImg;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public Object getWaterType() {
            return waterType;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCheckStatus(Object checkStatus) {
            this.checkStatus = checkStatus;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public void setCheckUserId(Object checkUserId) {
            this.checkUserId = checkUserId;
        }

        public void setClassId(Object classId) {
            this.classId = classId;
        }

        public void setCollectStatus(Object collectStatus) {
            this.collectStatus = collectStatus;
        }

        public void setCollectTime(Object collectTime) {
            this.collectTime = collectTime;
        }

        public void setCountNum(int countNum) {
            this.countNum = countNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDownFlag(Object downFlag) {
            this.downFlag = downFlag;
        }

        public void setEffectDays(Object effectDays) {
            this.effectDays = effectDays;
        }

        public void setExpDateStr(Object expDateStr) {
            this.expDateStr = expDateStr;
        }

        public void setKeyName(String keyName) {
            this.keyName = keyName;
        }

        public void setOriginFileName(Object originFileName) {
            this.originFileName = originFileName;
        }

        public void setPublishTime(Object publishTime) {
            this.publishTime = publishTime;
        }

        public void setRecordTime(Object recordTime) {
            this.recordTime = recordTime;
        }

        public void setRegionId(int regionId) {
            this.regionId = regionId;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

        public void setSaveStatus(String saveStatus) {
            this.saveStatus = saveStatus;
        }

        public void setSchoolId(Object schoolId) {
            this.schoolId = schoolId;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public void setTagId(Object tagId) {
            this.tagId = tagId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public void setUploadType(Object uploadType) {
            this.uploadType = uploadType;
        }

        public void setUploadUserId(Object uploadUserId) {
            this.uploadUserId = uploadUserId;
        }

        public void setVideoCreationId(Object videoCreationId) {
            this.videoCreationId = videoCreationId;
        }

        public void setVideoDuration(int videoDuration) {
            this.videoDuration = videoDuration;
        }

        public void setVideoFileSize(double videoFileSize) {
            this.videoFileSize = videoFileSize;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public void setVideoImg(String videoImg) {
            this.videoImg = videoImg;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setWaterType(Object waterType) {
            this.waterType = waterType;
        }
    }
}
