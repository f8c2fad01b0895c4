/*
 * Deprecated data holder for check, child, video and list fields plus nested paging values. It has
 * plain getters and setters and does no checks. Unset strings stay null and id stays 0.
 */
package com.uni.huluzai_teacher.main.check.v1;

@Deprecated
public class CheckPostBean {

    private String category;
    private String checkStatus;
    private String checkUserId;
    private String checkUserName;
    private String childId;
    private int id;
    private String listType;
    /**
     * Holds the nested paging values; it stays null until setPager is called.
     */
    private PagerBean pager;
    private String videoTitle;

    public String getCategory() {
        return category;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getCheckUserId() {
        return checkUserId;
    }

    public String getCheckUserName() {
        return checkUserName;
    }

    public String getChildId() {
        return childId;
    }

    public int getId() {
        return id;
    }

    public String getListType() {
        return listType;
    }

    public PagerBean getPager() {
        return pager;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCheckUserId(String checkUserId) {
        this.checkUserId = checkUserId;
    }

    public void setCheckUserName(String checkUserName) {
        this.checkUserName = checkUserName;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    /**
     * Holds a page number and a page size. Both default to 0 and are stored exactly as given.
     */
    public static class PagerBean {

        private int pageNum;
        private int pageSize;

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
