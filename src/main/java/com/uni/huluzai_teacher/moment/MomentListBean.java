/*
 * Holds one feed row as received from the picture list: a release time string and the row's
 * images. MomentActivity reads only releaseTime, to build date and time labels, and each image's
 * imageUrl, for AllPicActivity and the gallery. All fields are plain values with matching getters
 * and setters, without checks.
 */
package com.uni.huluzai_teacher.moment;

import java.util.List;

public class MomentListBean {

    /**
     * Expected as "yyyy-MM-dd HH:mm". picClickListener splits it on the space and on '-'. Any
     * other shape makes it use its fallback label and "00:00".
     */
    private String releaseTime;
    /**
     * Pictures in display order. picClickListener compares their count with 8 to choose between
     * AllPicActivity and the gallery.
     */
    private List<ImageListBean> imageList;

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    /**
     * One picture of a row. The fields typed Object take whatever value the response holds there,
     * with no fixed shape.
     */
    public static class ImageListBean {

        private Object children;
        private int classId;
        private String createDate;
        private int id;
        /**
         * A string here, while the request sends the category as the int MOMENT or ACT.
         */
        private String imageCategory;
        private int imageModel;
        private String imageOriginName;
        /**
         * The URL MomentActivity collects for every picture of the tapped row.
         */
        private String imageUrl;
        private String imageUuid;
        private Object isdel;
        private String isgroups;
        private Object md5Code;
        private Object releaseStatus;
        private String thumbnailUrl;
        private String updateDate;

        public Object getChildren() {
            return children;
        }

        public void setChildren(Object children) {
            this.children = children;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImageCategory() {
            return imageCategory;
        }

        public void setImageCategory(String imageCategory) {
            this.imageCategory = imageCategory;
        }

        public int getImageModel() {
            return imageModel;
        }

        public void setImageModel(int imageModel) {
            this.imageModel = imageModel;
        }

        public String getImageOriginName() {
            return imageOriginName;
        }

        public void setImageOriginName(String imageOriginName) {
            this.imageOriginName = imageOriginName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUuid() {
            return imageUuid;
        }

        public void setImageUuid(String imageUuid) {
            this.imageUuid = imageUuid;
        }

        public Object getIsdel() {
            return isdel;
        }

        public void setIsdel(Object isdel) {
            this.isdel = isdel;
        }

        public String getIsgroups() {
            return isgroups;
        }

        public void setIsgroups(String isgroups) {
            this.isgroups = isgroups;
        }

        public Object getMd5Code() {
            return md5Code;
        }

        public void setMd5Code(Object md5Code) {
            this.md5Code = md5Code;
        }

        public Object getReleaseStatus() {
            return releaseStatus;
        }

        public void setReleaseStatus(Object releaseStatus) {
            this.releaseStatus = releaseStatus;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
    }
}
