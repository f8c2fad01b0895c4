/*
 * Carries a teacher's check decision for one video, which VideoPresenter.doCheckVideo serializes
 * with GsonUtils and posts through VideoCheckModel. The static helper turns the child entries of a
 * check-list record into this class's id-only child entries.
 */
package com.uni.huluzai_teacher.video;

import com.uni.huluzai_teacher.main.check.v2.CheckBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频审核提交bean
 */
public class VideoCheckPostBean {

    private String category;
    /**
     * checkResult is a nullable Integer, and nothing here limits which values it may take.
     */
    private Integer checkResult;
    private Object checkUserName;
    /**
     * childId is a single String kept apart from childList; setting one does not fill the other.
     */
    private String childId;
    private List<ChildListBean> childList;
    private Integer userId;
    private Integer videoId;
    private String videoTitle;

    /**
     * Builds a new list with one entry per input child, in input order and keeping duplicates,
     * each id parsed from the child's code, so codes "12" and "7" give ids 12 and 7. A null or
     * empty input yields an empty list, never null. A code that is null or not a decimal integer
     * makes Integer.parseInt throw NumberFormatException, which is not caught here.
     */
    public static List<VideoCheckPostBean.ChildListBean> change2CheckList(List<CheckBean.PageInfoBean.RecordsBean.ChildListBean> list){
        ArrayList<ChildListBean> checkList = new ArrayList<>();
        if(list != null && list.size() > 0){
            for(CheckBean.PageInfoBean.RecordsBean.ChildListBean child:list){
                VideoCheckPostBean.ChildListBean checkChild = new VideoCheckPostBean.ChildListBean();
                checkChild.setId(Integer.parseInt(child.getCode()));
                checkList.add(checkChild);
            }
        }

        return checkList;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(Integer checkResult) {
        this.checkResult = checkResult;
    }

    public Object getCheckUserName() {
        return checkUserName;
    }

    public void setCheckUserName(Object checkUserName) {
        this.checkUserName = checkUserName;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public List<ChildListBean> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildListBean> childList) {
        this.childList = childList;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public static class ChildListBean {

        /**
         * A primitive int, so an entry whose id was never set carries 0.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
