package com.uni.huluzai_teacher.studentpage.page_v2;

/**
 * The child page's date filter, posted to its photo and video tabs: "yyyy-MM-dd", or "" for none.
 */
public class StuPageV2Event {
    private String releaseTime;

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }
}
