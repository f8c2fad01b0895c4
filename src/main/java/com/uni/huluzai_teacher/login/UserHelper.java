/*
 * Lazily created singleton that gives typed access to login state kept in two SPUtils stores.
 * "Person" holds the profile fields that LoginPresenter saves, and "SYSTEM" holds the token, the
 * version and the hasBaby and show24Hours flags. The object caches nothing, so every getter reads
 * the store at call time and picks up values written elsewhere at once. clear() blanks the token
 * and wipes the whole profile store.
 */
package com.uni.huluzai_teacher.login;

import com.uni.baselib.utils.sp.SPUtils;

public class UserHelper {
    private static UserHelper instance;

    private UserHelper() {
    }

    public static UserHelper getInstance() {
        if (instance == null) {
            instance = new UserHelper();
        }
        return instance;
    }

    public int getId() {
        return SPUtils.getInstance("Person").getInt("id");
    }

    public String getMobile() {
        return SPUtils.getInstance("Person").getString("phone");
    }

    public String getPassword() {
        return SPUtils.getInstance("Person").getString("password");
    }

    public int getRoleId() {
        return SPUtils.getInstance("Person").getInt("roleId");
    }

    public String getRoleName() {
        return SPUtils.getInstance("Person").getString("roleName");
    }

    public String getVersion() {
        return SPUtils.getInstance("SYSTEM").getString("version");
    }

    public void setVersion(String version) {
        SPUtils.getInstance("SYSTEM").put("version", version);
    }

    public String getUserName() {
        return SPUtils.getInstance("Person").getString("userName");
    }

    public String getUserHeadImg() {
        return SPUtils.getInstance("Person").getString("userHeadImg");
    }

    public void setUserHeader(String url) {
        SPUtils.getInstance("Person").put("userHeadImg", url);
    }

    public int getStatus() {
        return SPUtils.getInstance("Person").getInt("status");
    }

    public String getEmail() {
        return SPUtils.getInstance("Person").getString("email");
    }

    public int getSchoolId() {
        return SPUtils.getInstance("Person").getInt("schoolId");
    }

    public String getSchoolName() {
        return SPUtils.getInstance("Person").getString("schoolName");
    }

    public int getClassId() {
        return SPUtils.getInstance("Person").getInt("classId");
    }

    public int getGrade() {
        return SPUtils.getInstance("Person").getInt("grade");
    }

    public int getClassIndex() {
        return SPUtils.getInstance("Person").getInt("classIndex");
    }

    public String getClassNameV1() {
        String[] grades = {"小", "中", "大", "未知"};
        // 年级为 0 时显示“未知”
        int grade = getInstance().getGrade() == 0 ? 4 : getInstance().getGrade();
        int index = getInstance().getClassIndex();
        StringBuilder sb = new StringBuilder();
        // grade - 1 indexes the array, so stored grades 1 to 4 map directly. For example, grade 2
        // with classIndex 3 gives "中3班". Stored values above 4 or below 0 fall outside the array.
        sb.append(grades[grade - 1]).append(index).append("班");
        return sb.toString();
    }

    public String getClassNameV2() {
        return SPUtils.getInstance("Person").getString("className");
    }

    public String getPaymentMethod() {
        return SPUtils.getInstance("Person").getString("paymentMethod");
    }

    public void setPaymentMethod(String paymentMethod) {
        SPUtils.getInstance("Person").put("paymentMethod", paymentMethod);
    }

    public String getLoginId() {
        return SPUtils.getInstance("Person").getString("loginId");
    }

    /**
     * The token is overwritten with an empty string rather than removed, and the hasBaby,
     * show24Hours and version entries in "SYSTEM" are kept.
     */
    public void clear() {
        SPUtils.getInstance("SYSTEM").put("token", "");
        SPUtils.getInstance("Person").clear();
    }

    public boolean hasBaby() {
        return SPUtils.getInstance("SYSTEM").getBoolean("hasBaby");
    }

    public void setHasBaby(boolean has) {
        SPUtils.getInstance("SYSTEM").put("hasBaby", has);
    }

    public void setShow24HourInfo(boolean show) {
        SPUtils.getInstance("SYSTEM").put("show24Hours", show);
    }

    public boolean getShow24HourInfo() {
        return SPUtils.getInstance("SYSTEM").getBoolean("show24Hours");
    }

    /**
     * Written by LoginPresenter and appended to image URLs by RecorderRvAdapter.
     */
    public String getToken() {
        return SPUtils.getInstance("SYSTEM").getString("token");
    }

    public String getCookie() {
        return SPUtils.getInstance("Person").getString("cookie");
    }
}
