/*
 * Holds one reply of the teacher's video-check list: a to-do count and a paging block whose
 * records each describe one video, with its upload and check details and the children tagged in
 * it. V2CheckModel hands CheckBean.class to NetClient.post as the reply type for both the today
 * and the history list. V2CheckFragment keeps the instance from the first page with data, appends
 * later pages' records to its list and removes records as videos are checked. The records list is
 * therefore working state that changes after it arrives, not a fixed copy of the reply.
 */
package com.uni.huluzai_teacher.main.check.v2;

import java.util.List;

/**
 * Top-level reply. The fragment replaces its kept instance only when a page-1 reply has records,
 * so an empty refresh leaves the previous instance in place.
 */
public class CheckBean {

    /**
     * The fragment calls getPageInfo().getRecords() without a null check, so every reply it
     * handles is expected to carry this block.
     */
    private PageInfoBean pageInfo;
    /**
     * onCheckSuccess lowers this by one per checked video on the kept instance, without a new
     * request. The pending count posted elsewhere comes from the checkNum preference, not from
     * here.
     */
    private int todoCount;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public int getTodoCount() {
        return todoCount;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setTodoCount(int todoCount) {
        this.todoCount = todoCount;
    }

    /**
     * Paging metadata and the page's rows. V2CheckFragment reads only total and records; the page
     * it asks for next is tracked in V2ListPostBean's pager, not in current or pages.
     */
    public static class PageInfoBean {

        /**
         * current, pages, size and searchCount are kept as received; the fragment does not read
         * them, so nothing in its paging depends on them.
         */
        private int current;
        private int pages;
        private boolean searchCount;
        private int size;
        /**
         * Number of matching videos over all pages. For the today list (type 1), a page-1 reply
         * with records writes it to the v2check preference checkNum. With 12 pending, checkNum
         * becomes 12, and each successful check lowers it, to 11 after the first.
         */
        private int total;
        private List<?> orders;
        /**
         * Changed in place: load-more appends with addAll and onCheckSuccess removes by index.
         * Index i here is therefore adapter position i, which menu clicks and openVideo rely on
         * when they call get(position).
         */
        private List<RecordsBean> records;

        public int getCurrent() {
            return current;
        }

        public List<?> getOrders() {
            return orders;
        }

        public int getPages() {
            return pages;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        public boolean isSearchCount() {
            return searchCount;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setOrders(List<?> orders) {
            this.orders = orders;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public void setSearchCount(boolean searchCount) {
            this.searchCount = searchCount;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One video in the list. A swipe-menu pass or reject copies category, videoId, videoTitle
         * and the converted childList into a VideoCheckPostBean; opening a row uses only videoId.
         */
        public static class RecordsBean {

            /**
             * bucketName and keyName are typed Object, so any use must check the runtime type
             * first.
             */
            private Object bucketName;
            private String cameraId;
            private String category;
            private String categoryName;
            private int checkStatus;
            private String checkUserName;
            private String checkVideoTime;
            private String child;
            private String className;
            private int countNum;
            /**
             * This and the other time fields stay as the server's strings; nothing here parses or
             * compares them.
             */
            private String createTime;
            private int downFlag;
            private int isdel;
            private Object keyName;
            private String month;
            private String recordTime;
            private int schoolId;
            private String tagName;
            private String updateTime;
            private String uploadTime;
            private String uploadType;
            private String uploadTypeName;
            private String videoCreationId;
            private int videoDuration;
            private double videoFileSize;
            /**
             * Sent as the videoId extra when the row opens the video screen, and as the video id
             * in the check request.
             */
            private int videoId;
            private String videoImg;
            private String videoTitle;
            private String videoUrl;
            private String year;
            /**
             * Tagged children, turned into the check request's list by
             * VideoCheckPostBean.change2CheckList when the video is passed or rejected.
             */
            private List<ChildListBean> childList;

            public Object getBucketName() {
                return bucketName;
            }

            public String getCameraId() {
                return cameraId;
            }

            public String getCategory() {
                return category;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public int getCheckStatus() {
                return checkStatus;
            }

            public String getCheckUserName() {
                return checkUserName;
            }

            public String getCheckVideoTime() {
                return checkVideoTime;
            }

            public String getChild() {
                return child;
            }

            public String getClassName() {
                return className;
            }

            public int getCountNum() {
                return countNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getDownFlag() {
                return downFlag;
            }

            public int getIsdel() {
                return isdel;
            }

            public Object getKeyName() {
                return keyName;
            }

            public String getMonth() {
                return month;
            }

            public String getRecordTime() {
                return recordTime;
            }

            public int getSchoolId() {
                return schoolId;
            }

            public String getTagName() {
                return tagName;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public String getUploadType() {
                return uploadType;
            }

            public String getUploadTypeName() {
                return uploadTypeName;
            }

            public String getVideoCreationId() {
                return videoCreationId;
            }

            public int getVideoDuration() {
                return videoDuration;
            }

            public double getVideoFileSize() {
                return videoFileSize;
            }

            public int getVideoId() {
                return videoId;
            }

            public String getVideoImg() {
                return videoImg;
            }

            public String getVideoTitle() {
                return videoTitle;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getYear() {
                return year;
            }

            public List<ChildListBean> getChildList() {
                return childList;
            }

            public void setBucketName(Object bucketName) {
                this.bucketName = bucketName;
            }

            public void setCameraId(String cameraId) {
                this.cameraId = cameraId;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setCheckStatus(int checkStatus) {
                this.checkStatus = checkStatus;
            }

            public void setCheckUserName(String checkUserName) {
                this.checkUserName = checkUserName;
            }

            public void setCheckVideoTime(String checkVideoTime) {
                this.checkVideoTime = checkVideoTime;
            }

            public void setChild(String child) {
                this.child = child;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public void setCountNum(int countNum) {
                this.countNum = countNum;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDownFlag(int downFlag) {
                this.downFlag = downFlag;
            }

            public void setIsdel(int isdel) {
                this.isdel = isdel;
            }

            public void setKeyName(Object keyName) {
                this.keyName = keyName;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setRecordTime(String recordTime) {
                this.recordTime = recordTime;
            }

            public void setSchoolId(int schoolId) {
                this.schoolId = schoolId;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }

            public void setUploadType(String uploadType) {
                this.uploadType = uploadType;
            }

            public void setUploadTypeName(String uploadTypeName) {
                this.uploadTypeName = uploadTypeName;
            }

            public void setVideoCreationId(String videoCreationId) {
                this.videoCreationId = videoCreationId;
            }

            public void setVideoDuration(int videoDuration) {
                this.videoDuration = videoDuration;
            }

            public void setVideoFileSize(double videoFileSize) {
                this.videoFileSize = videoFileSize;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
            }

            public void setVideoImg(String videoImg) {
                this.videoImg = videoImg;
            }

            public void setVideoTitle(String videoTitle) {
                this.videoTitle = videoTitle;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setChildList(List<ChildListBean> childList) {
                this.childList = childList;
            }

            /**
             * A code and name pair for one tagged child, both plain strings with no checks.
             */
            public static class ChildListBean {

                private String code;
                private String name;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
