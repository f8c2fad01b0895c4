/*
 * Serializable row model for one student: id, name, avatar URLs, group letter pName, the
 * first-row-of-group flag (frist) and the checked state.
 */
package com.uni.huluzai_teacher.myclass.list.choose;

import java.io.Serializable;

public class StudentChooseInfoBean implements Serializable {
    private static final long serialVersionUID = 8280901414543102182L;

    private int id;
    private String name;
    private String faceImg;
    private String faceImgSlt;
    private String monitorFlag;
    private String pName;
    /**
     * Set true by dealDate on the first bean of each group; the adapter uses it to show a group
     * header and the activity uses it to make an index label.
     */
    private boolean frist;
    /**
     * Set from idList when data arrives, then changed by checkbox clicks; save reads it to build
     * the result map.
     */
    private boolean checked;

    public boolean isFrist() {
        return frist;
    }

    public void setFrist(boolean frist) {
        this.frist = frist;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getFaceImgSlt() {
        return faceImgSlt;
    }

    public void setFaceImgSlt(String faceImgSlt) {
        this.faceImgSlt = faceImgSlt;
    }

    public String getMonitorFlag() {
        return monitorFlag;
    }

    public void setMonitorFlag(String monitorFlag) {
        this.monitorFlag = monitorFlag;
    }
}
