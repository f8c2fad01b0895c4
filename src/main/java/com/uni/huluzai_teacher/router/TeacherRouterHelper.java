/*
 * Static shortcuts that launch teacher screens through ARouter, using the paths defined in
 * TeacherRouter.
 */
package com.uni.huluzai_teacher.router;

import com.alibaba.android.arouter.launcher.ARouter;
import com.uni.baselib.base.BaseActivity;

import java.util.ArrayList;

/**
 * 老师端路由辅助类
 */
@SuppressWarnings("all")
public class TeacherRouterHelper {

    /**
     * 跳转登录
     */
    public static void toLogin(String msg) {
        // The message is attached under the literal key "msg", which has no constant in
        // TeacherRouter.
        ARouter.getInstance()
                .build(TeacherRouter.ACTIVITY_LOGIN)
                .withString("msg", msg)
                .navigation();
    }

    /**
     * 跳转选择宝宝
     */
    public static void toStudentChoose(ArrayList<Integer> idList, BaseActivity activity) {
        // The screen is started for a result, so its result returns to the given activity with
        // request code 1; the ids travel under "idList".
        ARouter.getInstance()
                .build(TeacherRouter.ACTIVITY_CHOOSE_STUDENT)
                .withIntegerArrayList("idList", idList)
                .navigation(activity, 1);
    }
}
