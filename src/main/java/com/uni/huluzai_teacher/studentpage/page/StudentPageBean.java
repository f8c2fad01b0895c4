/*
 * Holds a student's page data as parsed from the published-pictures request: profile fields plus
 * lists of moment groups and images. It is a plain holder with a getter and setter per field and
 * no checks, so any field may be null when nothing set it. StuPublishFragment reads the profile
 * fields to build a StudentPageEvent. It shows batchList in its list and appends later pages onto
 * it.
 */
package com.uni.huluzai_teacher.studentpage.page;

import com.uni.huluzai_teacher.moment.MomentListBean;

import java.util.List;

@Deprecated
public class StudentPageBean {

    private Object cardId;
    private Object className;
    /**
     * Boxed Integer, so an unset grade stays null rather than 0.
     */
    private Integer grade;
    /**
     * headImg, name and number are copied as given into the StudentPageEvent that the page header
     * shows.
     */
    private String headImg;
    private String name;
    private String number;
    private Object schoolName;
    /**
     * Also boxed; StuPublishFragment maps null to 0 before posting it as gender, and the header
     * treats only 1 as a boy.
     */
    private Integer sex;
    /**
     * Moment groups in display order. On the first page a null list makes the fragment show its
     * empty view, while an empty but non-null list does not.
     */
    private List<MomentListBean> batchList;
    /**
     * Student images as ImageListBean entries, separate from the per-group images held inside each
     * batchList entry.
     */
    private List<ImageListBean> imageList;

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
     * Returns the stored list itself, not a copy. StuPublishFragment casts it to ArrayList and
     * appends later pages through it, so the list set here must be a mutable ArrayList.
     */
    public List<MomentListBean> getBatchList() {
        return batchList;
    }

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
     * One image record of imageList. Like the outer class it only stores values, keeping dates as
     * the strings they were set with and ids as nullable Integer.
     */
    public static class ImageListBean {

        private Object children;
        private Integer classId;
        private String createDate;
        private Integer id;
        private String imageCategory;
        private Integer imageModel;
        private String imageOriginName;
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
