package com.uni.huluzai_teacher.password;

/**
 * Body of the password change: the teacher's id and the old, new and repeated new password, each
 * RSA-encrypted.
 */
public class ChangePswPostBean {
    private int id;
    private String password;
    private String newPassword;
    private String newPassword2;

    public void setId(int id) {
        this.id = id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setNewPassword2(String newPassword2) {
        this.newPassword2 = newPassword2;
    }
}
