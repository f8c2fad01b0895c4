/*
 * Holds the login reply as private fields with getters only. There are no setters, so values come
 * only from how the reply is parsed. The primitive fields read 0 when not filled.
 */
package com.uni.huluzai_teacher.login;

/**
 * The login reply: the teacher's profile, class and token. classId is null for a teacher without
 * a class.
 */
public class LoginBean {
    private int id;
    private String mobile;
    private String password;
    private int roleId;
    private String roleName;
    private String userName;
    private String userHeadImg;
    private int status;
    private String email;
    private int schoolId;
    private String schoolName;
    /**
     * Boxed so it can hold null. Unboxing getClassId() into an int throws NullPointerException for
     * a teacher without a class.
     */
    private Integer classId;
    private int grade;
    private int classIndex;
    private String className;
    private String paymentMethod;
    private String token;

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public int getStatus() {
        return status;
    }

    public String getEmail() {
        return email;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public Integer getClassId() {
        return classId;
    }

    public int getGrade() {
        return grade;
    }

    public int getClassIndex() {
        return classIndex;
    }

    public String getClassName() {
        return className;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getToken() {
        return token;
    }
}
