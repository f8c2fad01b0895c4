/*
 * Loads a class's students, orders them for display and sends permission changes to the server for
 * the student list view. getStudentList parses the response into StudentInfoBean records and
 * records in UserHelper whether any students exist. It then passes the list through dealDate,
 * which sorts it by initial letter and marks group headers. doUpdateCamera and doUpdateHighlight
 * post one student's new flag and report the row position and flag back, and doGetClassCameraInfo
 * reads a class expiry date. Each request stores its subscription under its own key in getDs,
 * shows loading at start, and hides it in _onFinish while the view is still attached.
 */
package com.uni.huluzai_teacher.myclass.list;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.BlueJsonObject;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.okhttp.BaseHttpException;
import com.uni.baselib.utils.GsonUtils;
import com.uni.baselib.utils.PinyinUtils;
import com.uni.huluzai_teacher.login.UserHelper;

import io.reactivex.disposables.Disposable;

import java.text.Collator;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

public class StudentInfoPresenter extends BasePresenter<IStudentInfoContract.IStudentInfoView> implements IStudentInfoContract.IStudentPresenter {
    @Override
    public void getStudentList(int classId) {
        // Failures of this request reach the view with code 0. doGetClassCameraInfo uses 2, and
        // the update calls pass the server's code.
        NetConnect.request(StudentInfoModel.class).params("" + classId).execute(new BaseObserver<JsonElement>(true) {
            @Override
            public void _onStart(Disposable d) {
                getDs().put("list", d);
                getView().showLoading();
            }

            @Override
            public void _onNext(JsonElement json) {
                // Every callback checks isViewAttached first, since the response can arrive after
                // the view has gone.
                if (!isViewAttached()) {
                    return;
                }
                // A null body counts as no students: hasBaby is cleared and the view gets no list
                // call.
                if (json == null) {
                    UserHelper.getInstance().setHasBaby(false);
                    return;
                }
                LinkedList<StudentInfoBean> infoList = GsonUtils.GsonToBean(json, new TypeToken<LinkedList<StudentInfoBean>>() {
                });
                // An empty or unparsable list reaches the view as a new empty list and leaves
                // hasBaby unchanged.
                if (infoList == null || infoList.size() == 0) {
                    getView().onStudentInfoGetsuccess(new LinkedList<>());
                    return;
                }
                UserHelper.getInstance().setHasBaby(true);
                // dealDate reorders and flags the parsed list in place before the view sees it.
                getView().onStudentInfoGetsuccess(dealDate(infoList));
            }

            @Override
            public void _onError(String message) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onHandleFailed(getJustMsg(message), 0);
            }

            @Override
            public void _onError(BaseHttpException obj) {
                super._onError(obj);
                // Code "901" also clears hasBaby and hides the loading view. Other codes go on to
                // _onError(String), which tells the view.
                if (obj.getCode().equals("901")) {
                    UserHelper.getInstance().setHasBaby(false);
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().dismissLoading();
                } else {
                    _onError(obj.getMessage());
                }
            }

            @Override
            public void _onFinish() {
                if (!isViewAttached()) {
                    return;
                }
                getView().dismissLoading();
            }
        });
    }

    /**
     * Groups students by the first pinyin letter of their name and returns the same list,
     * reordered. Each bean gets pName set to its capital letter, or "#" when the first letter is
     * not a single ASCII letter. The "#" beans are moved out, the rest are sorted by pName, and
     * the "#" beans are appended so they come last. Example: first letters w, a, w and one
     * non-letter give A, W, W, #, with isFrist set on A, the first W and #.
     */
    public static LinkedList<StudentInfoBean> dealDate(LinkedList<StudentInfoBean> infoList) {
        LinkedList<StudentInfoBean> specialList = new LinkedList<>();
        HashMap<String, String> guide = new HashMap<>();
        for (Iterator<StudentInfoBean> ite = infoList.iterator(); ite.hasNext(); ) {
            StudentInfoBean bean = ite.next();
            String firstLetter = PinyinUtils.getPinyinFirstLetter(bean.getName());
            // matches needs the whole string to match, so an empty or multi-character result also
            // counts as special.
            if (!(firstLetter.matches("[a-z]") || firstLetter.matches("[A-Z]"))) {
                bean.setpName("#" + "");
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // loop walks the list.
                ite.remove();
                specialList.add(bean);
            } else {
                bean.setpName(firstLetter.toUpperCase());
            }
        }
        if (infoList.size() > 1) {
            // An English Collator compares the one-letter pNames. Collections.sort is stable, so
            // students sharing a letter keep their incoming order.
            Collections.sort(infoList, (o1, o2) -> {
                return Collator.getInstance(Locale.ENGLISH).compare(o1.getpName(), o2.getpName());
            });
        }
        if (specialList.size() > 0) {
            for (StudentInfoBean bean : specialList) {
                infoList.addLast(bean);
            }
        }
        // guide remembers each pName already seen, so only the first bean of each group is flagged
        // as a header row.
        for (StudentInfoBean bean : infoList) {
            String pName = bean.getpName();
            if (TextUtils.isEmpty(guide.get(pName))) {
                bean.setFrist(true);
                guide.put("" + pName, "" + pName);
            }
        }
        return infoList;
    }

    private LinkedList<StudentInfoBean> makeFakeData() {
        LinkedList<StudentInfoBean> infoList = new LinkedList<>();
        for (int i = 0; i < 5; i++) {
            StudentInfoBean bean = new StudentInfoBean();
            bean.setName("丁" + i);
            infoList.add(bean);
        }
        for (int i = 0; i < 3; i++) {
            StudentInfoBean bean = new StudentInfoBean();
            bean.setName("阿" + i);
            infoList.add(bean);
        }
        for (int i = 0; i < 5; i++) {
            StudentInfoBean bean = new StudentInfoBean();
            bean.setName("以" + i);
            infoList.add(bean);
        }
        for (int i = 0; i < 2; i++) {
            StudentInfoBean bean = new StudentInfoBean();
            bean.setName("博" + i);
            infoList.add(bean);
        }
        for (int i = 0; i < 2; i++) {
            StudentInfoBean bean = new StudentInfoBean();
            bean.setName("周" + i);
            infoList.add(bean);
        }
        for (int i = 0; i < 8; i++) {
            StudentInfoBean bean = new StudentInfoBean();
            bean.setName("娟" + i);
            infoList.add(bean);
        }
        for (int i = 0; i < 6; i++) {
            StudentInfoBean bean = new StudentInfoBean();
            bean.setName("其" + i);
            infoList.add(bean);
        }
        for (int i = 0; i < 6; i++) {
            StudentInfoBean bean = new StudentInfoBean();
            bean.setName("测" + i);
            infoList.add(bean);
        }
        for (int i = 0; i < 6; i++) {
            StudentInfoBean bean = new StudentInfoBean();
            bean.setName("额" + i);
            infoList.add(bean);
        }
        for (int i = 0; i < 6; i++) {
            StudentInfoBean bean = new StudentInfoBean();
            bean.setName("佛" + i);
            infoList.add(bean);
        }
        for (int i = 0; i < 6; i++) {
            StudentInfoBean bean = new StudentInfoBean();
            bean.setName("王" + i);
            infoList.add(bean);
        }
        for (StudentInfoBean bean : infoList) {
        }
        return infoList;
    }

    /**
     * Sends childId and the new monitorFlag as a JSON body. The result is reported from _onFinish
     * as pos, flag and type 0, while doUpdateHighlight passes type 1.
     */
    @Override
    public void doUpdateCamera(int childId, int flag, int pos) {
        BlueJsonObject obj = new BlueJsonObject();
        obj.putInt("childId", childId).putInt("monitorFlag", flag);
        NetConnect.request(CameraPremissionModel.class).params(obj.lock()).execute(new BaseObserver<Object>() {
            @Override
            public void _onStart(Disposable d) {
                getDs().put("camera", d);
                getView().showLoading();
            }

            @Override
            public void _onNext(Object o) {

            }

            @Override
            public void _onError(String message) {
                if (!isViewAttached()) {
                    return;
                }
                getView().dismissLoading();
                // Failures pass a code taken from the server message, not the fixed 0 used for the
                // list request.
                getView().onHandleFailed(getJustMsg(message), getJustCode(message));
            }

            @Override
            public void _onFinish() {
                if (!isViewAttached()) {
                    return;
                }
                getView().dismissLoading();
                getView().onUpdateStudentSuccess(pos, flag, 0);
            }
        });
    }

    /**
     * Same flow as doUpdateCamera, but with highlightFlag in the body, its own disposable key and
     * type 1 in the report.
     */
    @Override
    public void doUpdateHighlight(int childId, int flag, int pos) {
        BlueJsonObject obj = new BlueJsonObject();
        obj.putInt("childId", childId).putInt("highlightFlag", flag);
        NetConnect.request(HighlightPremissionModel.class).params(obj.lock()).execute(new BaseObserver<Object>() {
            @Override
            public void _onStart(Disposable d) {
                getDs().put("hightlight", d);
                getView().showLoading();
            }

            @Override
            public void _onNext(Object o) {

            }

            @Override
            public void _onError(String message) {
                if (!isViewAttached()) {
                    return;
                }
                getView().dismissLoading();
                getView().onHandleFailed(getJustMsg(message), getJustCode(message));
            }

            @Override
            public void _onFinish() {
                if (!isViewAttached()) {
                    return;
                }
                getView().dismissLoading();
                getView().onUpdateStudentSuccess(pos, flag, 1);
            }
        });
    }

    /**
     * Fetches a class's expiry dates and hands one to the view. Flag 0 selects monitorExpireDate
     * and any other value selects highlightExpireDate, and flag is passed back so the view can
     * tell which it got. Failures use code 2.
     */
    @Override
    public void doGetClassCameraInfo(String classId, int flag) {
        NetConnect.request(ClassCameraInfoModel.class).params(classId, flag).execute(new BaseObserver<Map<String, String>>() {
            @Override
            public void _onStart(Disposable d) {
                getDs().put("camerai", d);
                getView().showLoading();
            }

            @Override
            public void _onNext(Map<String, String> result) {
                if (!isViewAttached()) {
                    return;
                }
                if (flag == 0) {
                    getView().onClassInfoGetSuccess(result.get("monitorExpireDate"), flag);
                } else {
                    getView().onClassInfoGetSuccess(result.get("highlightExpireDate"), flag);
                }
            }

            @Override
            public void _onError(String message) {
                if (!isViewAttached()) {
                    return;
                }
                getView().dismissLoading();
                getView().onHandleFailed(getJustMsg(message), 2);
            }

            @Override
            public void _onFinish() {
                if (!isViewAttached()) {
                    return;
                }
                getView().dismissLoading();
            }
        });
    }
}
