package com.uni.huluzai_teacher.myclass.detail.v3;

import java.io.Serializable;

/**
 * One child's record as the detail screen shows it; it travels on to the edit and face screens as
 * the "others" extra. The flags are "1" for open; isstudy is 1 while enrolled; recState tells
 * whether a parent is bound (0 none, 1 bound, 2 waiting, with rname).
 */
public class StudentDetailV3Bean implements Serializable {
    private String name;
    private String sexStr;
    private String schoolName;
    private String className;
    private int isstudy;
    private String monitorFlag;
    private String highlightFlag;
    private String childCode;
    private String cardId;
    private String faceImg;
    private String faceImgAbsolute;
    private String faceImgSltAbsolute;
    private ParentInfo parentInfo;
    private int recState;
    private String rname;

    public String getName() {
        return name;
    }

    public String getSexStr() {
        return sexStr;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }

    public int getIsstudy() {
        return isstudy;
    }

    public String getMonitorFlag() {
        return monitorFlag;
    }

    public String getHighlightFlag() {
        return highlightFlag;
    }

    public String getChildCode() {
        return childCode;
    }

    public String getCardId() {
        return cardId;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public String getFaceImgAbsolute() {
        return faceImgAbsolute;
    }

    public String getFaceImgSltAbsolute() {
        return faceImgSltAbsolute;
    }

    public ParentInfo getParentInfo() {
        return parentInfo;
    }

    public int getRecState() {
        return recState;
    }

    public String getRname() {
        return rname;
    }

    /**
     * The bound parent.
     */
    public static class ParentInfo implements Serializable {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
