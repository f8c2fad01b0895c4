/*
 * Tests `LoginPresenter` without its screen. A `RecordingView` keeps whatever the presenter
 * reports. `login` attaches the view, starts `doLogin`, and waits until one outcome has arrived.
 * The asserts then check the recorded outcome against what `UserHelper` and `SPUtils` kept.
 */
package com.uni.huluzai_teacher.login;

import com.uni.baselib.utils.sp.SPUtils;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginPresenterTest extends AppTestCase {
    /**
     * The screen's side of the contract, recording what the presenter tells it.
     */
    static class RecordingView implements ILoginContact.ILoginView {
        /**
         * Each outcome field stays null until its callback fires, and `login` waits on these
         * nulls.
         */
        LoginBean success;
        Integer noClassMsg;
        Integer failedCode;
        /**
         * Set by `showLoading` and cleared by `dismissLoading`, so a failure is read only after
         * loading has ended.
         */
        boolean loading;

        public void onLoginWithoutChild(int msgId) {
            noClassMsg = msgId;
        }

        public void onLoginSuccess(LoginBean bean) {
            success = bean;
        }

        public void showLoading() {
            loading = true;
        }

        public void dismissLoading() {
            loading = false;
        }

        public void showToast(String msg) {
        }

        public void onHandleFailed(String msg, int code) {
            failedCode = code;
        }
    }

    private RecordingView login(String phone, String password) {
        RecordingView view = new RecordingView();
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(view);
        presenter.doLogin(phone, password);
        // `&&` binds tighter than `||`, so this waits for success, or the no-class notice, or a
        // failure code once loading has been dismissed.
        AppHost.await(() -> view.success != null || view.noClassMsg != null || view.failedCode != null && !view.loading);
        return view;
    }

    @Test
    public void rightPasswordStoresTokenAndProfile() {
        RecordingView view = login("13800000001", "abc12345");

        assertEquals("王老师", view.success.getUserName());
        // Only checked as non-empty, so the test does not depend on how the server forms its
        // token.
        assertFalse(UserHelper.getInstance().getToken().isEmpty());
        assertEquals(101, UserHelper.getInstance().getId());
        assertEquals("13800000001", UserHelper.getInstance().getMobile());
        assertEquals(7, UserHelper.getInstance().getClassId());
        assertEquals("大1班", UserHelper.getInstance().getClassNameV2());
        assertEquals("阳光幼儿园", UserHelper.getInstance().getSchoolName());
        // Contrast with teacher 3 below: class 8 gives `hasBaby()` false, yet the login still
        // succeeds.
        assertTrue(UserHelper.getInstance().hasBaby());
    }

    @Test
    public void emptyClassLogsInWithoutChildren() {
        RecordingView view = login("13800000003", "abc12345");

        assertEquals(8, UserHelper.getInstance().getClassId());
        assertFalse(UserHelper.getInstance().hasBaby());
        assertEquals("赵老师", view.success.getUserName());
    }

    @Test
    public void wrongPasswordReachesViewAs908() {
        RecordingView view = login("13800000001", "wrong");

        // The code arrives unchanged through `onHandleFailed`.
        assertEquals(Integer.valueOf(908), view.failedCode);
        assertNull(view.success);
        // Read straight from the "SYSTEM" preferences, so a failed login leaves no token there.
        assertEquals("", SPUtils.getInstance("SYSTEM").getString("token"));
    }

    @Test
    public void teacherWithoutClassGetsNotice() {
        RecordingView view = login("13800000002", "abc12345");

        assertEquals(Integer.valueOf(R.string.login_notice_no_class), view.noClassMsg);
        // An empty mobile shows that the profile was not stored for a teacher without a class.
        assertEquals("", UserHelper.getInstance().getMobile());
    }
}
