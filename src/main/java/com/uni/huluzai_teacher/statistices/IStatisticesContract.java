/*
 * Pairs a presenter that sends a StatisticsPostBean request with a view that receives the parsed
 * StatisticsBean rows.
 */
package com.uni.huluzai_teacher.statistices;

import com.uni.baselib.base.BaseView;

import java.util.List;

public interface IStatisticesContract {

    interface IStatisticesPresenter{
        public void getList(StatisticsPostBean postBean);
    }

    interface IStatisticesView extends BaseView {
        public void onListGetSuccess(List<StatisticsBean> beanList);
    }

}
