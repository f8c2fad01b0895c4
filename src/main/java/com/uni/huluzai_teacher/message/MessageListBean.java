/*
 * Holds one page of messages: MessageListModel passes this class to NetClient.get as the result
 * type, so field names must match the response keys. MessageFragment and MessageAdapter read only
 * records and its items. The fragment keeps that list as the one behind the adapter and edits it
 * in place. Each record carries the text, type, status and sender data for one row.
 */
package com.uni.huluzai_teacher.message;

import java.util.List;

public class MessageListBean {

    /**
     * current, pages, size and total are primitive ints, so a missing key leaves 0.
     */
    private int current;
    /**
     * A wildcard list, so its elements can only be read as Object.
     */
    private List<?> orders;
    private int pages;
    /**
     * Returned by reference from getRecords, so callers that add or remove items change this
     * bean's list directly.
     */
    private List<RecordsBean> records;
    private boolean searchCount;
    private int size;
    private int total;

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
     * One message: its int fields read 0 and its String fields read null when unset.
     */
    public static class RecordsBean {

        private String messageTitle;
        private int messageId;
        /**
         * MessageAdapter compares this with "10" and "30" to pick a bundled icon; other values
         * fall back to headImageUrl.
         */
        private String messageType;
        private String headImageUrl;
        /**
         * The adapter shows only the part before the first newline.
         */
        private String messageContext;
        private int sendId;
        private String receiveApp;
        private String createTime;
        private String sendName;
        /**
         * "0" makes MessageAdapter show the red marker. MessageFragment writes "1" after a message
         * is opened or all are marked read.
         */
        private String messageStatus;
        /**
         * Typed Object, so it accepts any value and callers must check its type before casting.
         */
        private Object childId;

        public Object getChildId() {
            return childId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public String getMessageContext() {
            return messageContext;
        }

        public int getMessageId() {
            return messageId;
        }

        public String getMessageStatus() {
            return messageStatus;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getReceiveApp() {
            return receiveApp;
        }

        public int getSendId() {
            return sendId;
        }

        public String getSendName() {
            return sendName;
        }

        public void setChildId(Object childId) {
            this.childId = childId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }

        public void setMessageContext(String messageContext) {
            this.messageContext = messageContext;
        }

        public void setMessageId(int messageId) {
            this.messageId = messageId;
        }

        public void setMessageStatus(String messageStatus) {
            this.messageStatus = messageStatus;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public void setReceiveApp(String receiveApp) {
            this.receiveApp = receiveApp;
        }

        public void setSendId(int sendId) {
            this.sendId = sendId;
        }

        public void setSendName(String sendName) {
            this.sendName = sendName;
        }
    }
}
