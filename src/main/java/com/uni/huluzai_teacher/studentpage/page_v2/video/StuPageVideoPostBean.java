/*
 * Request body for the student video list, turned into JSON by StuPageVideoModel: a child id, a
 * nested pager and a search time string. Fields are plain mutable values with getters and setters,
 * so a fresh instance sends childId 0 and a null pager and searchTime until the caller sets them.
 */
package com.uni.huluzai_teacher.studentpage.page_v2.video;

public class StuPageVideoPostBean {

    private int childId;
    private PagerBean pager;
    private String searchTime;

    public StuPageVideoPostBean() {
    }

    public int getChildId() {
        return childId;
    }

    public PagerBean getPager() {
        return pager;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    /**
     * Paging block nested under pager; count, pageNum and pageSize all start at 0.
     */
    public static class PagerBean {

        private int count;
        private int pageNum;
        private int pageSize;

        public int getCount() {
            return count;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
