/*
 * Holds one student row: id, two face image strings, name, monitor and highlight flags kept as
 * strings, the group name pName and the frist marker. StudentInfoActivity treats a flag value of
 * "1" as on and builds one side-bar entry from each bean whose frist is true. The fixed
 * serialVersionUID keeps serialized copies compatible as long as the fields stay the same.
 */
package com.uni.huluzai_teacher.myclass.list;

import java.io.Serializable;

public class StudentInfoBean implements Serializable {

    private static final long serialVersionUID = 8280901414543102182L;

    private int id;
    private String faceImg;
    private String faceImgSlt;
    private String name;
    private String monitorFlag;
    private String highlightFlag;
    private String pName;
    private boolean checked;
    /**
     * Set on the first bean of each group; the activity adds a side-bar entry only for these.
     */
    private boolean frist;

    public String getFaceImg() {
        return faceImg;
    }

    public String getFaceImgSlt() {
        return faceImgSlt;
    }

    public String getHighlightFlag() {
        return highlightFlag;
    }

    public int getId() {
        return id;
    }

    public String getMonitorFlag() {
        return monitorFlag;
    }

    public String getName() {
        return name;
    }

    public String getpName() {
        return pName;
    }

    /**
     * Derived from monitorFlag being "1"; throws a NullPointerException when monitorFlag is null.
     */
    public boolean isChecked() {
        return monitorFlag.equals("1");
    }

    public boolean isFrist() {
        return frist;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public void setFaceImgSlt(String faceImgSlt) {
        this.faceImgSlt = faceImgSlt;
    }

    public void setFrist(boolean frist) {
        this.frist = frist;
    }

    public void setHighlightFlag(String highlightFlag) {
        this.highlightFlag = highlightFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonitorFlag(String monitorFlag) {
        this.monitorFlag = monitorFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }
}
