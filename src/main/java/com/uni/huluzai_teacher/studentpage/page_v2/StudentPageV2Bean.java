/*
 * Holds the reply of the student picture request. StuPageImgModel asks NetClient to parse the
 * reply into this class. The picture fragment reads only batchList: one entry per published
 * moment, each carrying its own image list. Later pages are appended to the first page's batchList
 * in place. The remaining fields are carried as received, with several typed as Object, so their
 * runtime type depends on how the reply is parsed.
 */
package com.uni.huluzai_teacher.studentpage.page_v2;

import com.uni.huluzai_teacher.moment.MomentListBean;

import java.util.List;

public class StudentPageV2Bean {

    /**
     * Typed as Object, so the parsed value arrives untyped; a caller must check its runtime type
     * before using it.
     */
    private Object cardId;
    private Object className;
    /**
     * Boxed, so it is null when the reply omits it; unboxing a null here throws
     * NullPointerException.
     */
    private Integer grade;
    private String headImg;
    private String name;
    private String number;
    private Object schoolName;
    /**
     * Boxed like grade; null when absent.
     */
    private Integer sex;
    /**
     * Flat image entries using the nested ImageListBean below. This is a different type from the
     * image entries inside each MomentListBean of batchList.
     */
    private List<ImageListBean> imageList;
    /**
     * The fragment casts this list to ArrayList and calls addAll on it for later pages. The parsed
     * list must therefore be a mutable ArrayList.
     */
    private List<MomentListBean> batchList;

    public Object getCardId() {
        return cardId;
    }

    public void setCardId(Object cardId) {
        this.cardId = cardId;
    }

    public Object getClassName() {
        return className;
    }

    public void setClassName(Object className) {
        this.className = className;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Object getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(Object schoolName) {
        this.schoolName = schoolName;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    /**
     * Returns the held list itself, not a copy. Changes made through it, such as appending a page,
     * change this bean.
     */
    public List<MomentListBean> getBatchList() {
        return batchList;
    }

    /**
     * Replaces the list reference; an adapter still holding the old list keeps showing it.
     */
    public void setBatchList(List<MomentListBean> batchList) {
        this.batchList = batchList;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    /**
     * One flat image record with its own ids, addresses, category and timestamps as strings.
     */
    public static class ImageListBean {

        private Object children;
        private Integer classId;
        private String createDate;
        private Integer id;
        /**
         * Kept as a string here; numeric handling, if any, is left to the reader.
         */
        private String imageCategory;
        private Integer imageModel;
        private String imageOriginName;
        private String imageUrl;
        private String imageUuid;
        /**
         * Typed as Object; the parsed value's type is not fixed by this class.
         */
        private Object isdel;
        private String isgroups;
        /**
         * Typed as Object like the other loosely typed fields.
         */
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

        public Integer getClassId() {
            return classId;
        }

        public void setClassId(Integer classId) {
            this.classId = classId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getImageCategory() {
            return imageCategory;
        }

        public void setImageCategory(String imageCategory) {
            this.imageCategory = imageCategory;
        }

        public Integer getImageModel() {
            return imageModel;
        }

        public void setImageModel(Integer imageModel) {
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
