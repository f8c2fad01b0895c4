package com.uni.huluzai_teacher.about;

/**
 * The version check's reply: the newest version on the server and how it is to be installed
 * (1 forced, 0 not).
 */
public class UpdateBean {
    private int updateType;
    private String version;

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getVersion() {
        return version;
    }
}
