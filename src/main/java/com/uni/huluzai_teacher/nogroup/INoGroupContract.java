/*
 * Declares the ungrouped-photo screen's presenter actions and the view callbacks each one
 * triggers; per-photo actions carry the row position, which the delete and category success
 * callbacks hand back.
 */
package com.uni.huluzai_teacher.nogroup;

import com.uni.baselib.base.BaseView;

import java.util.ArrayList;

/**
 * 基础contract，包括view和presenter
 */
public class INoGroupContract {
    interface INoGroupView extends BaseView {
        void onDeleteSuccess(int position);

        void onGetListSuccess(ArrayList<NoGroupBean> noGroupList);

        void onChangeCategorySuccess(int position);

        void onPublishSuccess();

        void onSetChildrenSuccess();
    }

    interface INoGroupPresenter {
        void doDelete(int imageId, int classId, int position);

        void getList(int classId);

        /**
         * category travels as a String; NoGroupActivity builds it from the adapter's int value.
         */
        void doCategory(int classId, int imageId, String category, int position);

        void publish(int classId, int imageId, String category, int position);

        void setChildren(NoGroupChildrenBean noGroupChildrenBean, int position);
    }
}
