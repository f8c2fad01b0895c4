/*
 * Runs the login flow. doLogin encrypts the password and posts mobile, password and platform as
 * JSON; a reply with a class id stores the token and chains into getStudentList for that class.
 * That second request sets the hasBaby flag, saves the whole profile to the "Person" preferences
 * and the token to "SYSTEM", and reports success to the view. A reply without a class id stops at
 * onLoginWithoutChild before anything is stored.
 */
package com.uni.huluzai_teacher.login;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.okhttp.BaseHttpException;
import com.uni.baselib.utils.GsonUtils;
import com.uni.baselib.utils.RSAUtils;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.myclass.list.StudentInfoBean;
import com.uni.huluzai_teacher.myclass.list.StudentInfoModel;

import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;

public class LoginPresenter extends BasePresenter<ILoginContact.ILoginView> implements ILoginContact.ILoginPresenter {
    /**
     * Writes to the same keys that UserHelper reads, so a key renamed here must be renamed there
     * too.
     */
    private void saveBaseInfo(LoginBean bean) {
        SPUtils.getInstance("Person").put("id", bean.getId());
        SPUtils.getInstance("Person").put("phone", bean.getMobile());
        SPUtils.getInstance("Person").put("password", bean.getPassword());
        SPUtils.getInstance("Person").put("roleId", bean.getRoleId());
        SPUtils.getInstance("Person").put("roleName", bean.getRoleName());
        SPUtils.getInstance("Person").put("userName", bean.getUserName());
        SPUtils.getInstance("Person").put("userHeadImg", bean.getUserHeadImg());
        SPUtils.getInstance("Person").put("status", bean.getStatus());
        SPUtils.getInstance("Person").put("email", bean.getEmail());
        SPUtils.getInstance("Person").put("schoolId", bean.getSchoolId());
        SPUtils.getInstance("Person").put("schoolName", bean.getSchoolName());
        SPUtils.getInstance("Person").put("classId", bean.getClassId());
        SPUtils.getInstance("Person").put("grade", bean.getGrade());
        SPUtils.getInstance("Person").put("classIndex", bean.getClassIndex());
        SPUtils.getInstance("Person").put("className", bean.getClassName());
        SPUtils.getInstance("Person").put("paymentMethod", bean.getPaymentMethod());
        SPUtils.getInstance("SYSTEM").put("token", bean.getToken());
    }

    @Override
    public void doLogin(String phone, String psw) {
        // Only the encrypted value goes into the request body.
        psw = RSAUtils.doRsaEncrypt(psw);
        // 用 Gson 组装请求体，避免输入中的引号破坏 JSON
        JsonObject body = new JsonObject();
        body.addProperty("mobile", phone);
        body.addProperty("password", psw);
        body.addProperty("platform", "2");
        NetConnect.request(LoginModule.class)
                .params(body.toString())
                .execute(new BaseObserver<LoginBean>() {
                    @Override
                    public void _onStart(Disposable d) {
                        // Keeps the subscription in the presenter's map under "login", next to the
                        // "getStudentList" entry.
                        getDs().put("login", d);
                        getView().showLoading();
                    }

                    @Override
                    public void _onNext(LoginBean bean) {
                        // The view may have detached before the reply arrives.
                        if (!isViewAttached()) return;
                        getView().dismissLoading();
                        // With no class id the user only sees the no-class notice, and neither the
                        // token nor the profile is stored.
                        if (bean.getClassId() == null) {
                            getView().onLoginWithoutChild(R.string.login_notice_no_class);
                            return;
                        }
                        String token = bean.getToken();
                        // The token is saved ahead of the profile, so it is already in preferences
                        // when getStudentList runs.
                        SPUtils.getInstance("SYSTEM").put("token", token);
                        getStudentList(bean, bean.getClassId());
                    }

                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) return;
                        // Type 8 is not 908, so the view shows the extracted message text.
                        getView().onHandleFailed(getJustMsg(msg), 8);
                        getView().dismissLoading();
                    }

                    @Override
                    public void _onError(BaseHttpException e) {
                        super._onError(e);
                        if (!isViewAttached()) return;

                        // Only code 908 reports to the view; for any other code the loading state
                        // is simply dismissed after the base handling.
                        if (e.getCode().equals("908")) {
                            getView().onHandleFailed("用户名密码错误", 908);
                        }
                        getView().dismissLoading();
                    }

                    @Override
                    public void _onFinish() {
                    }
                });
    }

    @Override
    public void getStudentList(LoginBean bean, int classId) {
        // The class id is sent as a plain decimal string.
        NetConnect.request(StudentInfoModel.class)
                .params(classId + "")
                .execute(new BaseObserver<JsonElement>() {
                    @Override
                    public void _onStart(Disposable d) {
                        getDs().put("getStudentList", d);
                    }

                    @Override
                    public void _onNext(JsonElement data) {
                        List<StudentInfoBean> list = GsonUtils.GsonToBean(data, new TypeToken<LinkedList<StudentInfoBean>>() {
                        });
                        // A null or empty parsed list counts as no children, and any entry counts
                        // as having one.
                        if (list == null || list.size() == 0)
                            UserHelper.getInstance().setHasBaby(false);
                        else UserHelper.getInstance().setHasBaby(true);
                        // The profile and the hasBaby flag are both written before onLoginSuccess
                        // navigates away.
                        saveBaseInfo(bean);
                        getView().onLoginSuccess(bean);
                    }

                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) return;
                        getView().dismissLoading();
                        getView().onHandleFailed(getJustMsg(msg), 1);
                    }

                    @Override
                    public void _onError(BaseHttpException e) {
                        super._onError(e);
                        // Code 901 gives the same result as an empty list: hasBaby false, profile
                        // saved, success reported. Other codes leave the view without a callback.
                        if (e.getCode().equals("901")) {
                            getView().dismissLoading();
                            UserHelper.getInstance().setHasBaby(false);
                            saveBaseInfo(bean);
                            getView().onLoginSuccess(bean);
                        }
                    }

                    @Override
                    public void _onFinish() {
                        // Also dismisses loading on the success path, where _onNext does not.
                        getView().dismissLoading();
                    }
                });
    }
}
