/*
 * Fetches one class's students over the network, groups them by pinyin initial and passes the
 * ordered list to the view. getStudentList sets the user's has-baby flag from whether any students
 * were returned. dealDate sorts the groups A to Z, moves names whose initial is not a letter into
 * a trailing "#" group, and flags the first row of each group.
 */
package com.uni.huluzai_teacher.myclass.list.choose;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.okhttp.BaseHttpException;
import com.uni.baselib.utils.GsonUtils;
import com.uni.baselib.utils.PinyinUtils;
import com.uni.huluzai_teacher.login.UserHelper;
import com.uni.huluzai_teacher.myclass.list.StudentInfoBean;
import com.uni.huluzai_teacher.myclass.list.StudentInfoModel;

import io.reactivex.disposables.Disposable;

import java.text.Collator;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public class StudentChoosePresenter extends BasePresenter<IStudentChooseContract.IStudentInfoView> implements IStudentChooseContract.IStudentPresenter {
    /**
     * Builds 55 StudentInfoBean entries in eleven runs, each named with a fixed character followed
     * by a running index.
     */
    private LinkedList<StudentInfoBean> makeFakeData(){


        LinkedList<StudentInfoBean> linkedList = new LinkedList<>();
        for (int i=0;i<5;i++){
            StudentInfoBean studentInfoBean = new StudentInfoBean();
            studentInfoBean.setName("丁"+i);
            linkedList.add(studentInfoBean);
        }
        for (int i=0;i<3;i++){
            StudentInfoBean studentInfoBean = new StudentInfoBean();
            studentInfoBean.setName("阿"+i);
            linkedList.add(studentInfoBean);
        }
        for (int i=0;i<5;i++){
            StudentInfoBean studentInfoBean = new StudentInfoBean();
            studentInfoBean.setName("以"+i);
            linkedList.add(studentInfoBean);
        }

        for (int i=0;i<2;i++){
            StudentInfoBean studentInfoBean = new StudentInfoBean();
            studentInfoBean.setName("博"+i);
            linkedList.add(studentInfoBean);
        }
        for (int i=0;i<2;i++){
            StudentInfoBean studentInfoBean = new StudentInfoBean();
            studentInfoBean.setName("周"+i);
            linkedList.add(studentInfoBean);
        }
        for (int i=0;i<8;i++){
            StudentInfoBean studentInfoBean = new StudentInfoBean();
            studentInfoBean.setName("\u5a1f"+i);
            linkedList.add(studentInfoBean);
        }
        for (int i=0;i<6;i++){
            StudentInfoBean studentInfoBean = new StudentInfoBean();
            studentInfoBean.setName("其"+i);
            linkedList.add(studentInfoBean);
        }
        for (int i=0;i<6;i++){
            StudentInfoBean studentInfoBean = new StudentInfoBean();
            studentInfoBean.setName("测"+i);
            linkedList.add(studentInfoBean);
        }
        for (int i=0;i<6;i++){
            StudentInfoBean studentInfoBean = new StudentInfoBean();
            studentInfoBean.setName("额"+i);
            linkedList.add(studentInfoBean);
        }
        for (int i=0;i<6;i++){
            StudentInfoBean studentInfoBean = new StudentInfoBean();
            studentInfoBean.setName("佛"+i);
            linkedList.add(studentInfoBean);
        }
        for (int i=0;i<6;i++){
            StudentInfoBean studentInfoBean = new StudentInfoBean();
            studentInfoBean.setName("王"+i);
            linkedList.add(studentInfoBean);
        }

        for (StudentInfoBean studentInfoBean: linkedList) {
        }
        return linkedList;
    }
    @Override
    public void getStudentList(int classId) {
        // The class id is sent as its decimal string.
        NetConnect.request(StudentInfoModel.class)
                .params(classId+"")
                .execute(new BaseObserver<JsonElement>(true) {
                    @Override
                    public void _onStart(Disposable d) {
                        getView().showLoading();
                    }

                    @Override
                    public void _onError(String str) {
                        // Every callback drops its result once the view has detached.
                        if( !isViewAttached())
                            return;
                        getView().onHandleFailed(getJustMsg(str), 0);
                    }

                    @Override
                    public void _onNext(JsonElement json) {
                        if( !isViewAttached())
                            return;
                        // A null body marks the user as having no students and returns without
                        // notifying the view; _onFinish still dismisses loading.
                        if(json == null) {
                            UserHelper.getInstance().setHasBaby(false);
                            return ;
                        }
                        LinkedList<StudentChooseInfoBean> stuList = GsonUtils.GsonToBean(json,new TypeToken<LinkedList<StudentChooseInfoBean>>(){});
                        // An empty or unparsable list is sent to the view as an empty list, which
                        // shows the no-data notice.
                        if(stuList == null || stuList.size() == 0){
                            getView().onStudentInfoGetsuccess(new LinkedList<>());
                            return ;
                        }
                        UserHelper.getInstance().setHasBaby(true);
                        getView().onStudentInfoGetsuccess(dealDate(stuList));
                    }

                    @Override
                    public void _onError(BaseHttpException e) {
                        super._onError(e);
                        // Error code 901 is treated like an empty class: the flag is cleared and
                        // loading is dismissed.
                        if(e.getCode().equals("901")) {
                            UserHelper.getInstance().setHasBaby(false);
                            if( !isViewAttached())
                                return;
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void _onFinish() {
                        if( !isViewAttached())
                            return;
                        getView().dismissLoading();
                    }
                });
    }

    /**
     * Changes the given list in place and returns it: it sets pName on each bean, reorders the
     * list and sets frist on group starts.
     */
    public static LinkedList<StudentChooseInfoBean> dealDate(LinkedList<StudentChooseInfoBean> list){
        HashMap<String,String> mapTemp = new HashMap<>();
        LinkedList<StudentChooseInfoBean> specialList = new LinkedList<>();
        Iterator<StudentChooseInfoBean> it = list.iterator();
        while (it.hasNext()){
            StudentChooseInfoBean studentInfoBean = it.next();
            // A single ASCII letter of either case becomes the upper-case group name, for example
            // "w" gives "W"; anything else goes to "#".
            String firstLetter = PinyinUtils.getPinyinFirstLetter(studentInfoBean.getName());
            if(firstLetter.matches("[a-z]")||firstLetter.matches("[A-Z]")){
                studentInfoBean.setpName(firstLetter.toUpperCase());
                continue;
            }
            //因为将#归为一类，所以才删除掉该元素
            studentInfoBean.setpName("#"+"");
            // Removing through the iterator keeps the loop valid while the bean is moved into
            // specialList.
            it.remove();
            specialList.add(studentInfoBean);
        }
        //进行按拼音排序操作
        Collections.sort(list, (o1, o2) -> Collator.getInstance(Locale.ENGLISH).compare(o1.getpName(),o2.getpName()));
        // The "#" group is appended after sorting, so it always comes last.
        if(specialList.size()>0){
            for (StudentChooseInfoBean s:specialList) {
                list.addLast(s);
            }
        }
        // The first bean seen for each pName gets frist = true; later beans keep the value they
        // were parsed with. Example: A, A, B gives the first A and the B.
        for (StudentChooseInfoBean studentInfoBean: list) {
            String pName = studentInfoBean.getpName();
            String temp = mapTemp.get(pName);
            if(TextUtils.isEmpty(temp)){
                //排序完成，设置某个元素是不是第一个元素
                studentInfoBean.setFrist(true);
                mapTemp.put(pName+"",pName+"");
            }
        }
        return list;
    }
}
