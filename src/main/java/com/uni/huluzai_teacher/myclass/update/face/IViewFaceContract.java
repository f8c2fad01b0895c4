/*
 * Pairs the face screen's presenter, which uploads a face image and then submits a student update,
 * with the view callbacks that report each step's success.
 */
package com.uni.huluzai_teacher.myclass.update.face;

import com.uni.baselib.base.BaseView;
import com.uni.huluzai_teacher.myclass.update.StuUpdatePostBean;

import java.util.Map;

/**
 * 查看人脸
 */
public interface IViewFaceContract {

    interface IViewFacePresenter {
        void doUpload(String path);

        void doUpdate(StuUpdatePostBean bean);
    }

    interface IViewFaceView extends BaseView {
        void onUpdateSuccess();

        void onUploadSuccess(Map<String, String> result);
    }
}
