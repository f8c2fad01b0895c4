/*
 * Carries the message list's paging query and turns it, through getMap, into a map keyed by the
 * names the request uses.
 */
package com.uni.huluzai_teacher.message;

import java.util.HashMap;
import java.util.Map;

/**
 * The message list's query: page number (from 1), page size and the teacher's phone.
 */
public class MessagePageBean {
    private int pageNum;
    private int pageSize;
    private String tel;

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

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Builds a new map on each call with all three keys always present. An unset tel is put in as
     * a null value rather than left out, and unset page fields go in as 0.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("tel", tel);
        return map;
    }
}
