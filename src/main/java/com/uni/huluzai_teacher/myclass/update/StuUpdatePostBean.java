/*
 * Carries the student fields sent when a teacher edits one student. The activity fills every field
 * from the loaded detail data and then overwrites only the field being edited. The model
 * serialises the whole object to JSON with Gson, so the field names become the request keys.
 */
package com.uni.huluzai_teacher.myclass.update;

public class StuUpdatePostBean {
    private String sexStr;
    private String parentsPhone;
    private String cardId;
    private String parentsName;
    private String faceImg;
    /**
     * Set to 1 when the student is studying and to 0 once withdrawn, as the activity's status flow
     * does.
     */
    private int isstudy;
    private String name;
    /**
     * Filled from the activity's routed childId rather than from the detail data.
     */
    private int childId;

    public String getCardId() {
        return cardId;
    }

    public int getChildId() {
        return childId;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public int getIsstudy() {
        return isstudy;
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

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public void setIsstudy(int isstudy) {
        this.isstudy = isstudy;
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
