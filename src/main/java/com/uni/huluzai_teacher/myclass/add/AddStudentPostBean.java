/*
 * Holds one student's name, card id, sex as text, parent phone, parent name and face image path,
 * each exposed through a getter and setter that store and return values as given, with no checks.
 */
package com.uni.huluzai_teacher.myclass.add;

public class AddStudentPostBean {
    private String name;
    private String cardId;
    /**
     * Sex is stored as a string, not a code or enum.
     */
    private String sexStr;
    private String parentsPhone;
    private String parentsName;
    private String faceImg;

    public String getCardId() {
        return cardId;
    }

    public String getFaceImg() {
        return faceImg;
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
