/*
 * Runs the four network calls for the unpublished-photos screen and reports to the attached view.
 * Each call registers its Disposable in getDs() under its own key. Each callback checks
 * isViewAttached before touching the view and passes errors to onHandleFailed with a numeric code.
 * Delete, publish-all and clear show a toast when they finish and then call getList again, so the
 * view is refreshed through onImageListGetSuccess rather than changed locally.
 */
package com.uni.huluzai_teacher.studentpage.page.unpublish;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;
import com.uni.huluzai_teacher.album.ClassAlbumDeleteModel;
import com.uni.huluzai_teacher.studentpage.page.StudentPageBean;

import io.reactivex.disposables.Disposable;

@Deprecated
public class StudentUnPublishPresenter extends BasePresenter<IStuUnPublishContract.IStuPageView>
        implements IStuUnPublishContract.IStuPagePresenter {
    @Override
    public void getList(int childId) {
        NetConnect.request(StuUnPublishModel.class)
                .params(childId)
                .execute(new BaseObserver<StudentPageBean>() {
                    @Override
                    public void _onError(String errorMsg) {
                        // A failed list load reports code 1; delete and clear report 2 and publish
                        // reports 3.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onHandleFailed(errorMsg, 1);
                    }

                    @Override
                    public void _onStart(Disposable d) {
                        // Each load puts its Disposable under the key "list".
                        getDs().put("list", d);
                    }

                    @Override
                    public void _onNext(StudentPageBean studentPageBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onImageListGetSuccess(studentPageBean);
                    }

                    @Override
                    public void _onFinish() {

                    }
                });
    }

    @Override
    public void deleteSinglePic(String picId, String stuId) {
        // Both ids are quoted as JSON strings, e.g. picId "42" and stuId "7" give
        // {"imageId":"42","childId":"7"}.
        String params = "{\"imageId\":\"" + picId + "\",\"childId\":\"" + stuId + "\"}";
        // Deletion reuses ClassAlbumDeleteModel from the album package with this body.
        NetConnect.request(ClassAlbumDeleteModel.class)
                .params(params)
                .execute(new BaseObserver() {
                    @Override
                    public void _onError(String errorMsg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onHandleFailed(errorMsg, 2);
                    }

                    @Override
                    public void _onStart(Disposable d) {
                        getDs().put("delete", d);
                    }

                    @Override
                    public void _onNext(Object o) {

                    }

                    @Override
                    public void _onFinish() {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showToast("删除成功");
                        // The fragment built stuId from an int, so parsing it back gives the child
                        // id to reload.
                        getList(Integer.parseInt(stuId));

                    }
                });
    }


    @Override
    public void publishAll(int childId) {
        // Unlike the delete body, the id here is an unquoted JSON number, e.g. 7 gives {"id":7}.
        String params = "{\"id\":" + childId + "}";
        NetConnect.request(StuUnPublishPublishModel.class)
                .params(params)
                .execute(new BaseObserver() {
                    @Override
                    public void _onError(String errorMsg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onHandleFailed(errorMsg, 3);
                    }

                    @Override
                    public void _onStart(Disposable d) {
                        getDs().put("publish", d);
                    }

                    @Override
                    public void _onNext(Object o) {

                    }

                    @Override
                    public void _onFinish() {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showToast("发布成功");
                        // Reloads so the view shows the list as it stands after publishing.
                        getList(childId);
                    }
                });
    }


    @Override
    public void clearPic(int childId) {
        // Uses the same body shape as publishAll, sent to the clear endpoint instead.
        String params = "{\"id\":" + childId + "}";
        NetConnect.request(StuUnPublishClearModel.class)
                .params(params)
                .execute(new BaseObserver() {
                    @Override
                    public void _onError(String errorMsg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onHandleFailed(errorMsg, 2);
                    }

                    @Override
                    public void _onStart(Disposable d) {
                        getDs().put("clear", d);
                    }

                    @Override
                    public void _onNext(Object o) {

                    }

                    @Override
                    public void _onFinish() {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showToast("清空成功");
                        // Reloads so the view shows the list as it stands after clearing.
                        getList(childId);
                    }
                });
    }
}
