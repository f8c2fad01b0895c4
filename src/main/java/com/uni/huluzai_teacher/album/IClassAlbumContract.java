/*
 * Declares the view callbacks and presenter requests for the class album screen;
 * ClassAlbumPresenter implements the presenter side and calls each view method from its observers,
 * passing counts as int and the album list as an ArrayList.
 */
package com.uni.huluzai_teacher.album;

import com.uni.baselib.base.BaseView;

import java.util.ArrayList;

public interface IClassAlbumContract {
    interface IClassAlbumView extends BaseView {
        /**
         * Receives the count that checkPicNum fetches.
         */
        void onChickPicNumSuccess(int num);
        void getAlbumListSuccess(ArrayList<ClassAlbumListBean> beans);
        void getUnGroupNumSuccess(int num);
        void getUpdateNumSuccess(int num);
        void onPicDeleteSuccess();
        /**
         * Receives the groupPosition passed to publishAlbumSingle, unchanged.
         */
        void onAlbumPublishSuccess(int position);
    }
    interface IClassAlbumPresenter {
        void checkPicNum(int classId);
        void deletePicSingle(String imageId, String childId, int imageCategory);
        void getAlbumList(String groupName, int classId);
        void getUnGroupNum(int classId);
        void getUpdateNum(int classId);
        /**
         * groupName is not sent; it is passed to getAlbumList after success.
         */
        void publishAlbumAll(int classId, String groupName);
        void publishAlbumSingle(ClassAlbumPublishPostBean postBean, int imageCategory, int groupPosition);
    }
}
