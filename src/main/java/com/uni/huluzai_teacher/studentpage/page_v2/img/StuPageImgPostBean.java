package com.uni.huluzai_teacher.studentpage.page_v2.img;

/**
 * Request body of a child's published photos: the child, a day ("yyyy-MM-dd", or "" for all) and
 * the page. Gson writes the field names as the JSON keys.
 */
public class StuPageImgPostBean {
    private String childId;
    private String releaseTime;
    private PagerBean pager;

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public PagerBean getPager() {
        return pager;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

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
