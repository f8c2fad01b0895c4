/*
 * Declares the two roles of the unpublished-photos screen: a presenter that loads, deletes one,
 * publishes all or clears a child's photos, and a view that receives the loaded page.
 */
package com.uni.huluzai_teacher.studentpage.page.unpublish;

import com.uni.baselib.base.BaseView;
import com.uni.huluzai_teacher.studentpage.page.StudentPageBean;

@Deprecated
public interface IStuUnPublishContract {
    interface IStuPageView extends BaseView {
        void onImageListGetSuccess(StudentPageBean studentPageBean);
    }

    interface IStuPagePresenter {
        void getList(int childId);

        void deleteSinglePic(String picId, String stuId);

        void publishAll(int childId);

        void clearPic(int childId);
    }
}
