/*
 * Pairs a presenter that takes a paged CheckPostBean request with a view that receives the
 * resulting CheckBean page of video records.
 */
package com.uni.huluzai_teacher.main.check.v1.unconfirm;

import com.uni.baselib.base.BaseView;
import com.uni.huluzai_teacher.main.check.v1.CheckPostBean;
import com.uni.huluzai_teacher.main.check.v2.CheckBean;

@Deprecated
public class IUnConfirmContact {

  interface IUnConfirmPresenter{
    void getUnConfirmList(CheckPostBean checkPostBean);
  }

  interface IUnConfirmView extends BaseView {
    void getVideoListSuccess(CheckBean checkBean);
  }
}
