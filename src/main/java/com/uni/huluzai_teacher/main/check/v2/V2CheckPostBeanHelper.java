/*
 * Keeps the check list's filter (title, category, publish time, child id), the selected filter
 * position and the empty-list text in the v2check preferences, so every read goes back to storage
 * rather than to fields. V2CheckFragment reads them on each MainSendEvent and, for the history
 * list, checks position.
 */
package com.uni.huluzai_teacher.main.check.v2;

import com.uni.baselib.utils.sp.SPUtils;

public class V2CheckPostBeanHelper {
    public static V2CheckPostBeanHelper instance;
    private V2CheckPostBeanHelper(){

    }

    public static V2CheckPostBeanHelper getInstance() {
        // Created on first call. The instance holds no fields, so any copy would read the same
        // preferences.
        if(instance==null){
            instance=new V2CheckPostBeanHelper();
        }
        return instance;
    }

    /**
     * Resets every filter to empty and position to 0. Position 0 makes the history list set show
     * to true again.
     */
    public void clear(){
        SPUtils.getInstance("v2check").put("title","");
        SPUtils.getInstance("v2check").put("category","");
        SPUtils.getInstance("v2check").put("publishTime","");
        SPUtils.getInstance("v2check").put("childId","");
        SPUtils.getInstance("v2check").put("position",0);
        SPUtils.getInstance("v2check").put("ndv","超级勤奋！继续保持哇~");


    }

    public void setNdv(String value) {
        SPUtils.getInstance("v2check").put("ndv",value);
    }

    public String getTitle() {
        return SPUtils.getInstance("v2check").getString("title");
    }

    public void setTitle(String title) {
        SPUtils.getInstance("v2check").put("title",title);
    }

    public String getCategory() {
        return SPUtils.getInstance("v2check").getString("category");
    }

    public void setCategory(String category) {
        SPUtils.getInstance("v2check").put("category",category);
    }

    public String getPublishTime() {
        return SPUtils.getInstance("v2check").getString("publishTime");
    }

    public void setPublishTime(String publishTime) {
        SPUtils.getInstance("v2check").put("publishTime",publishTime);
    }

    public String getNdvStr() {
        return SPUtils.getInstance("v2check").getString("ndv");
    }

    public String getChildId() {
        return SPUtils.getInstance("v2check").getString("childId");
    }

    public void setChildId(String childId) {
        SPUtils.getInstance("v2check").put("childId",childId);
    }
}
