/*
 * Holds the result of the teacher video search-condition request: MainScreenModel passes this
 * class to NetClient.post as the result type, so the field names must match the keys of that
 * response. It groups five lists. Three hold code/name pairs, one holds user entries and one holds
 * child records. Each accessor is a plain get or set with no copying or checks, so a list that is
 * never set stays null and callers must test for null before they iterate.
 */
package com.uni.huluzai_teacher.main.screen;

import java.io.Serializable;
import java.util.List;

public class MainScreenBean {

    /**
     * The five lists start null. Each getter returns the same list object that was set, so a
     * change made through a getter is seen by every holder of this bean.
     */
    private List<CategoryListBean> categoryList;
    private List<CheckUserListBean> checkUserList;
    private List<ChildListBean> childList;
    private List<TeacherCategoryListBean> teacherCategoryList;
    private List<UploadTypeListBean> uploadTypeList;

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public List<CheckUserListBean> getCheckUserList() {
        return checkUserList;
    }

    public List<ChildListBean> getChildList() {
        return childList;
    }

    public List<TeacherCategoryListBean> getTeacherCategoryList() {
        return teacherCategoryList;
    }

    public List<UploadTypeListBean> getUploadTypeList() {
        return uploadTypeList;
    }

    public void setCategoryList(List<CategoryListBean> categoryList) {
        this.categoryList = categoryList;
    }

    public void setCheckUserList(List<CheckUserListBean> checkUserList) {
        this.checkUserList = checkUserList;
    }

    public void setChildList(List<ChildListBean> childList) {
        this.childList = childList;
    }

    public void setTeacherCategoryList(List<TeacherCategoryListBean> teacherCategoryList) {
        this.teacherCategoryList = teacherCategoryList;
    }

    public void setUploadTypeList(List<UploadTypeListBean> uploadTypeList) {
        this.uploadTypeList = uploadTypeList;
    }

    /**
     * A user entry pairs a display name with a numeric id. The id is a primitive int, so it reads
     * 0 when it was never set.
     */
    public static class CheckUserListBean {

        private String userName;
        private int userId;

        public String getUserName() {
            return userName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * A code/name pair; either string may be null if unset. TeacherCategoryListBean and
     * CategoryListBean have the same shape but are distinct types, so one cannot be passed where
     * another is expected.
     */
    public static class UploadTypeListBean {

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class TeacherCategoryListBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class CategoryListBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Implements Serializable so it can be written with Java serialization. That needs every
     * non-null value in the Object-typed fields to be serializable at the time.
     */
    public static class ChildListBean implements Serializable {
        private String faceImg;
        /**
         * parentTel, storageNum, storageUnit, usedStorageNum, createTime and isnewChild are typed
         * Object. They keep whatever value they are given, so callers must check the runtime type
         * before casting.
         */
        private Object parentTel;
        private Object storageNum;
        private Object storageUnit;
        /**
         * The int fields read 0 when absent, so an unset id or classId cannot be told apart from a
         * real zero.
         */
        private int classId;
        private String cardId;
        private int id;
        private int sex;
        private String number;
        private int isdel;
        private String updateTime;
        private int schoolId;
        private Object usedStorageNum;
        private Object createTime;
        private String name;
        private Object isnewChild;
        private String headImg;
        /**
         * check defaults to false and changes only through setCheck; nothing else in this class
         * reads or writes it.
         */
        private boolean check;

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isCheck() {
            return check;
        }

        public String getCardId() {
            return cardId;
        }

        public int getClassId() {
            return classId;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public String getFaceImg() {
            return faceImg;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getId() {
            return id;
        }

        public int getIsdel() {
            return isdel;
        }

        public Object getIsnewChild() {
            return isnewChild;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public Object getParentTel() {
            return parentTel;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public int getSex() {
            return sex;
        }

        public Object getStorageNum() {
            return storageNum;
        }

        public Object getStorageUnit() {
            return storageUnit;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public Object getUsedStorageNum() {
            return usedStorageNum;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = faceImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsdel(int isdel) {
            this.isdel = isdel;
        }

        public void setIsnewChild(Object isnewChild) {
            this.isnewChild = isnewChild;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setParentTel(Object parentTel) {
            this.parentTel = parentTel;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStorageNum(Object storageNum) {
            this.storageNum = storageNum;
        }

        public void setStorageUnit(Object storageUnit) {
            this.storageUnit = storageUnit;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUsedStorageNum(Object usedStorageNum) {
            this.usedStorageNum = usedStorageNum;
        }

        /**
         * Changing this value makes instances serialized under the old value fail to deserialize
         * with an InvalidClassException.
         */
        private static final long serialVersionUID = -53174969799776986L;
    }
}
