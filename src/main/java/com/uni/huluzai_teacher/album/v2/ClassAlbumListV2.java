/*
 * Holds one group of class album images: group-level values such as the name, cover images and
 * category, plus the list of image entries in that group. Each ImageListBean describes one image
 * with its ids, full image URL and thumbnail URL. Both classes only store values through getters
 * and setters; nothing checks, derives or links them.
 */
package com.uni.huluzai_teacher.album.v2;

import java.util.List;

public class ClassAlbumListV2 {

    private String groupName;
    private String faceImg;
    /**
     * A plain int with no range check; the group and each image keep their own copy, and nothing
     * here keeps them equal.
     */
    private int imageCategory;
    /**
     * classId and childId are likewise repeated on every image entry, each copy set on its own.
     */
    private int classId;
    private int childId;
    private String headImg;
    /**
     * Stored beside faceImg as a separate string; neither one is filled from the other.
     */
    private String faceImgSlt;
    /**
     * Has no initializer, so it is null until setImageList runs; callers should check before
     * iterating.
     */
    private List<ImageListBean> imageList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public int getImageCategory() {
        return imageCategory;
    }

    public void setImageCategory(int imageCategory) {
        this.imageCategory = imageCategory;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getChildId() {
        return childId;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }



    public String getFaceImgSlt() {
        return faceImgSlt;
    }

    public void setFaceImgSlt(String faceImgSlt) {
        this.faceImgSlt = faceImgSlt;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    /**
     * One image inside the group, with its own ids, category and URLs.
     */
    public static class ImageListBean {

        /**
         * Several fields are typed Object with nothing narrower, so a reader must check the
         * runtime type before casting.
         */
        private Object childName;
        /**
         * Unset int fields read as 0, so 0 cannot be told apart from a missing value.
         */
        private int batchId;
        private int childId;
        private Object pager;
        private Object pictureVos;
        private int classId;
        private int imageId;
        private Object platform;
        private Object appId;
        private String pictureName;
        private Object sessionId;
        private Object ip;
        private Object versionCode;
        private int imageCategory;
        /**
         * imageUrl and thumbnailUrl are independent; nothing falls back from one to the other when
         * one is null.
         */
        private String imageUrl;
        private Object releaseTime;
        private String thumbnailUrl;

        public Object getChildName() {
            return childName;
        }

        public void setChildName(Object childName) {
            this.childName = childName;
        }

        public int getBatchId() {
            return batchId;
        }

        public void setBatchId(int batchId) {
            this.batchId = batchId;
        }

        public int getChildId() {
            return childId;
        }

        public void setChildId(int childId) {
            this.childId = childId;
        }

        public Object getPager() {
            return pager;
        }

        public void setPager(Object pager) {
            this.pager = pager;
        }

        public Object getPictureVos() {
            return pictureVos;
        }

        public void setPictureVos(Object pictureVos) {
            this.pictureVos = pictureVos;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public Object getPlatform() {
            return platform;
        }

        public void setPlatform(Object platform) {
            this.platform = platform;
        }

        public Object getAppId() {
            return appId;
        }

        public void setAppId(Object appId) {
            this.appId = appId;
        }

        public String getPictureName() {
            return pictureName;
        }

        public void setPictureName(String pictureName) {
            this.pictureName = pictureName;
        }

        public Object getSessionId() {
            return sessionId;
        }

        public void setSessionId(Object sessionId) {
            this.sessionId = sessionId;
        }

        public Object getIp() {
            return ip;
        }

        public void setIp(Object ip) {
            this.ip = ip;
        }

        public Object getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(Object versionCode) {
            this.versionCode = versionCode;
        }

        public int getImageCategory() {
            return imageCategory;
        }

        public void setImageCategory(int imageCategory) {
            this.imageCategory = imageCategory;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public Object getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(Object releaseTime) {
            this.releaseTime = releaseTime;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }
}
