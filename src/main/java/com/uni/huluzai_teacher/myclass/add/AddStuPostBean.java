/*
 * Mutable holder for a new student's card id, face image, highlight flag, name, sex and one
 * parent's name and phone. All seven values are strings, each with a plain getter and setter that
 * do no checks, so any field may be null.
 */
package com.uni.huluzai_teacher.myclass.add;

/**
 * Reflection-based JSON tools such as Gson use these field names as keys by default, so renaming a
 * field can change the request body.
 */
public class AddStuPostBean {
    private String cardId;
    private String faceImg;
    private String highlightFlag;
    private String name;
    private String parentsName;
    private String parentsPhone;
    private String sexStr;

    public String getCardId() {
        return cardId;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public String getHighlightFlag() {
        return highlightFlag;
    }

    public String getName() {
        return name;
    }

    public String getParentsName() {
        return parentsName;
    }

    public String getParentsPhone() {
        return parentsPhone;
    }

    public String getSexStr() {
        return sexStr;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public void setHighlightFlag(String highlightFlag) {
        this.highlightFlag = highlightFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentsName(String parentsName) {
        this.parentsName = parentsName;
    }

    public void setParentsPhone(String parentsPhone) {
        this.parentsPhone = parentsPhone;
    }

    public void setSexStr(String sexStr) {
        this.sexStr = sexStr;
    }
}
