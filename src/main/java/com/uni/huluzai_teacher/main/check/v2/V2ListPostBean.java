/*
 * Holds the filter and paging fields of a list request; callers fill them through the setters, and
 * the JSON body is written from the field names, so renaming a field changes the request. The
 * nested pager carries the page number and size. Only the page number can be read back, which lets
 * a caller see which page it asked for.
 */
package com.uni.huluzai_teacher.main.check.v2;

/**
 * Body of the today and history list requests, sent as JSON by field name. An empty or absent
 * filter means no filter.
 */
public class V2ListPostBean {
    /**
     * Unlike the String filters, this int always holds a value: when it is never set it is 0, not
     * absent.
     */
    private int id;
    private String category;
    private String childId;
    private String publishTime;
    private String videoTitle;
    private PagerBean pager;

    public void setId(int id) {
        this.id = id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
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

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
