/*
 * Request body for the picture list: class id, category (MOMENT or ACT), paging and an optional
 * release-time filter. MomentActivity keeps one instance and changes it between requests. The
 * pager held here is the same object as the activity's PagerBean field.
 */
package com.uni.huluzai_teacher.moment;

public class MomentPostBean {

    private int classId;
    private int imageCategory;
    private PagerBean pager;
    /**
     * Set to the date picked in the calendar popup. Clearing the filter sets it to an empty
     * string.
     */
    private String releaseTime;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getImageCategory() {
        return imageCategory;
    }

    public void setImageCategory(int imageCategory) {
        this.imageCategory = imageCategory;
    }

    public PagerBean getPager() {
        return pager;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    /**
     * The page number starts at 1 on each refresh and grows by one on each load-more.
     * MomentActivity sets the page size to 10.
     */
    public static class PagerBean {

        private int pageNum;
        private int pageSize;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
