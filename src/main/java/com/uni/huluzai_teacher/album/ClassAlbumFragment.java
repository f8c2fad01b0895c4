/*
 * Shows a class's unpublished photos grouped by name and lets the teacher search groups, upload
 * pictures, publish one group or all of them, and delete single pictures. getBaseData asks
 * ClassAlbumPresenter for the list, the upload count and the ungrouped count, and the presenter
 * answers through the IClassAlbumView callbacks such as getAlbumListSuccess. Uploads run in
 * UploadImgService: the fragment reads its static fields and listens for UploadImageEvent on
 * EventBus between initView and onDestroyView. groupName is the search filter sent with every list
 * request, and groupPosition/picPosition are updated by the adapter so a finished delete removes
 * the right picture. initData needs the views that initView finds.
 */
package com.uni.huluzai_teacher.album;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BaseFragment;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.SoftKeyboardUtil;
import com.uni.baselib.utils.album.AlbumFileInfo;
import com.uni.baselib.utils.album.AlbumUtils;
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.baselib.view.custom.NoneDataView;
import com.uni.baselib.view.custom.ToolBarView;
import com.uni.baselib.view.dialog.DialogMulit;
import com.uni.baselib.view.dialog.DialogSingle;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.album.upload.UploadImageEvent;
import com.uni.huluzai_teacher.album.upload.UploadImgService;
import com.uni.huluzai_teacher.login.UserHelper;
import com.uni.huluzai_teacher.moment.MomentEvent;
import com.uni.huluzai_teacher.nogroup.NoGroupActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassAlbumFragment extends BaseFragment implements IClassAlbumContract.IClassAlbumView, View.OnClickListener{
        /**
         * Created in initPresenter and returned from getPresenter; every network request in this
         * class goes through it.
         */
        ClassAlbumPresenter presenter;
        private ToolBarView tbv;
        /**
         * Upload progress banner, visible only while UploadImgService reports itself alive.
         */
        private RelativeLayout rlAlbumNotiyication;
        private TextView tvAlbumUploadText;
        private RelativeLayout rlList;
        private ImageView ivAlbumUploadCancel;
        private ImageView ivAlbumUpload;
        private TextView tvAlbumUploadNum;
        private TextView tvAlbumGroupNum;
        private EditText etAlbumSearch;
        private ImageView etAlbumEasyPublish;
        private RecyclerView rvAlbum;
        private RelativeLayout rlNoGroup;
        private ImageView ivAlbumSearchBackup;
        private SmartRefreshLayout refreshLayout;
        private NoneDataView ndvAlbum;
        /**
         * Built in initData from the host activity cast to BaseActivity; openAlbum and the
         * image-tap gallery both depend on it.
         */
        private AlbumUtils albumUtils;
        ClassAlbumRvAdapter adapter;
        /**
         * Latest list reply, null until the first reply arrives; the group indexes reported by the
         * adapter are positions in this list.
         */
        ArrayList<ClassAlbumListBean> albumList;
        /**
         * Views handed to SoftKeyboardUtil.hideSoftKeyboard; only the search field is added.
         */
        ArrayList<View> keyboardViews;
    /**
     * Search filter for list requests; an empty string asks for every group.
     */
    private String groupName;
    boolean hasPublished;
    /**
     * Position of the picture last reported by the adapter (group index, then index inside the
     * group), used by onPicDeleteSuccess.
     */
    int groupPosition;
    int picPosition;

    /**
     * 判断是否正在上传
     * */
    private boolean judgeHasUpload(){
        // Syncs the banner with the service: when it is alive, the remaining count comes from
        // UploadImgService.lastNum, so the banner comes back after the view is rebuilt mid-upload.
        if (UploadImgService.judgeServiceAlive()){
            rlAlbumNotiyication.setVisibility(View.VISIBLE);
            tvAlbumUploadText.setText("图片上传中…（剩余"+(UploadImgService.lastNum)+"张）");
            return  true;
        }else{

            rlAlbumNotiyication.setVisibility(View.GONE);

            return  false;
        }

    }



    /**
     * Only afterTextChanged acts: the clear button is shown while the search field holds text and
     * hidden once it is empty.
     */
    TextWatcher searchTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {


            if (TextUtils.isEmpty(editable.toString())){
                ivAlbumSearchBackup.setVisibility(View.GONE);
            }else{
                ivAlbumSearchBackup.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 搜索监听
     * */
    TextView.OnEditorActionListener searchActionListener=new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

            // Only the keyboard's search action runs a query; other actions return false and keep
            // their default handling.
            if (actionId== EditorInfo.IME_ACTION_SEARCH){
                SoftKeyboardUtil.hideSoftKeyboard(getActivity(),keyboardViews );
                // The filter is stored before getBaseData so the new list request carries the
                // typed group name.
                groupName=etAlbumSearch.getText().toString();
               getBaseData();
               return true;
            }
            return false;
        }
    };


    /**
     * ints[0] is the group index and ints[1] the picture index within that group.
     */
    private  void updatePosition(int[] ints){
        groupPosition =ints[0];
        picPosition =ints[1];
    }

    private void onGroupEmptyChanged(boolean[] booleans){
        // booleans[0] true means a group has been emptied, so the list and both counts are fetched
        // again.
        if(booleans[0]){
            getBaseData();
        }
    }
    private void openAlbum(){
        // A pick is capped at 30 pictures, the same 30 that onChickPicNumSuccess reserves when
        // checking space.
        albumUtils.setSelectCount(30).setOnAlbumResult(new AlbumUtils.AlbumResult()
        {
            @Override
            public void onResultAction(@NonNull ArrayList<AlbumFileInfo> arrayList) {
                ArrayList<String> imageList=new ArrayList<>();
                for(AlbumFileInfo albumFileInfo:arrayList){
                    imageList.add(albumFileInfo.getmPath());
                }
                // With no running service, a new one starts with the paths in the "imageList"
                // extra and the banner shows the pick size; otherwise the paths join the running
                // queue and the remaining count is allSize minus currentNum, e.g. 40 queued and 25
                // done shows 15.
                if(!UploadImgService.judgeServiceAlive()){
                    Intent startIntent =new Intent(getActivity(), UploadImgService.class);
                    startIntent.putExtra("imageList",imageList);
                    getActivity().startService(startIntent);
                    rlAlbumNotiyication.setVisibility(View.VISIBLE);
                    tvAlbumUploadText.setText("图片上传中…（剩余"+imageList.size()+"张）");
                }else{

                    UploadImgService.addImg(imageList);
                    tvAlbumUploadText.setText("图片上传中…（剩余"+(UploadImgService.allSize-UploadImgService.currentNum)+"张）");

                }
            }

            @Override
            public void onCancelAction(@NonNull String s) {

            }
        }).openAlbum();
    }
    /**
     * Pull-to-refresh reloads only the list, not the two counters; the spinner is stopped in
     * getAlbumListSuccess or, for code 1, in onHandleFailed.
     */
    private void loadAlbumList(RefreshLayout refreshLayout){
        presenter.getAlbumList(groupName,UserHelper.getInstance().getClassId());
    }

    private void cancelUpload(){
        // Cancelling only raises UploadImgService.isInterrupt and hides the banner; the service is
        // not stopped from here.
        if (UploadImgService.judgeServiceAlive()){
            rlAlbumNotiyication.setVisibility(View.GONE);
            UploadImgService.isInterrupt=true;
        }
    }
    private void publishAll(){
        // The filter is cleared first, so the publish request carries an empty group name and
        // later list loads are unfiltered.
        groupName="";
        presenter.publishAlbumAll(SPUtils.getInstance("Person").getInt("classId"),groupName);
    }
    OnRefreshListener refreshListener=refreshLayout -> loadAlbumList(refreshLayout);
    /**
     * Tap callbacks from the list adapter; every groupIndex is a position in albumList.
     */
    ClassAlbumRvAdapter.OnRvTapListener tapListener=new ClassAlbumRvAdapter.OnRvTapListener() {
        @Override
        public void onHeaderClick(int groupIndex) {

        }

        @Override
        public void onDeleteClick(int imageId,int childId,int imageCategory) {

            // The delete request is only sent after the user confirms the dialog.
            DialogMulit dialogMulit=new DialogMulit(getActivity());
            dialogMulit.setOnConfirmListener(() -> deletePic(imageId,childId,imageCategory));
            dialogMulit.setContent("确定删除照片？");
            dialogMulit.show();
        }

        private void deletePic(int imageId,int childId,int imageCategory){
            // The image and child ids travel as strings. imageCategory is passed through
            // unchanged.
            presenter.deletePicSingle(imageId+"", childId+"",imageCategory);
        }

        @Override
        public void onImageClick(int groupIndex, int picIndex) {
            // Collects the full-size URLs of the tapped group and opens them as a gallery starting
            // at picIndex, titled with the group name.
            ArrayList<String> images=new ArrayList<>();
            for(ClassAlbumListBean.ImageListBean bean:albumList.get(groupIndex).getImageList()){
                images.add(bean.getImageUrl());
            }
            albumUtils.openNetGallery(images,false,false,picIndex,albumList.get(groupIndex).getGroupName());
        }

        @Override
        public void onPublishClick(int groupIndex, int imageCategory) {
            // On confirm, the request names the group's childId and every imageId in the group;
            // groupIndex travels with it so onAlbumPublishSuccess can drop that group, e.g. a
            // group of 5 pictures asks about 1 group of 5 images.
            DialogMulit dialogMulit=new DialogMulit(getActivity());
            dialogMulit.setOnConfirmListener(new DialogMulit.OnConfirmListener() {
                @Override
                public void onConfirmClick() {
                    ClassAlbumPublishPostBean bean=new ClassAlbumPublishPostBean();
                    bean.setChildId(albumList.get(groupIndex).getChildId());
                    ArrayList<Integer> imageIds=new ArrayList<>();
                    for (ClassAlbumListBean.ImageListBean image:albumList.get(groupIndex).getImageList()){
                        imageIds.add(image.getImageId());
                    }
                   bean.setImageIds(imageIds);
                    presenter.publishAlbumSingle(bean,imageCategory,groupIndex);
                    hasPublished=true;
                }
            });
            dialogMulit.setContent("共有1组 "+albumList.get(groupIndex).getImageList().size()+"张图片\n确定发布？");
            dialogMulit.show();
        }
    };
    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initData() {
        groupName="";
        hasPublished=false;
        getBaseData();
        adapter=new ClassAlbumRvAdapter(getActivity());
        rvAlbum.setLayoutManager(new LinearLayoutManager(getActivity()) );
        rvAlbum.setAdapter(adapter);
        adapter.setTapListener(tapListener);
        adapter.setIntListener((ints -> updatePosition(ints)));
        adapter.setGroupEmptyListener((booleans -> onGroupEmptyChanged(booleans)));
        albumUtils =new AlbumUtils((BaseActivity) getActivity());
        judgeHasUpload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_album;
    }

    @Override
    protected void initPresenter() {
        presenter=new ClassAlbumPresenter();
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroyView, so events are only handled while the
        // view exists.
        EventBus.getDefault().register(this);
        keyboardViews=new ArrayList<>();
        tbv= view.findViewById(R.id.toolbar_album);
        rlAlbumNotiyication= view.findViewById(R.id.rl_album_notiyication);
        tvAlbumUploadText= view.findViewById(R.id.tv_album_upload_text);
        rlList= view.findViewById(R.id.rl_album_list);
        ivAlbumUploadCancel= view.findViewById(R.id.iv_album_upload_cancel);
        ivAlbumUpload= view.findViewById(R.id.iv_class_album_upload);
        tvAlbumUploadNum= view.findViewById(R.id.tv_album_upload_num);
        tvAlbumGroupNum= view.findViewById(R.id.tv_album_group_num);
        etAlbumSearch= view.findViewById(R.id.et_album_search);
        etAlbumEasyPublish= view.findViewById(R.id.et_album_easy_publish);
        rvAlbum= view.findViewById(R.id.rv_album);
        rlNoGroup= view.findViewById(R.id.rl_album_nogroup);
        ivAlbumSearchBackup= view.findViewById(R.id.iv_album_search_backup);
        refreshLayout= view.findViewById(R.id.refresh_album);
        // Gives the search field a white background with a 1-width grey stroke and rounded
        // corners.
        etAlbumSearch.setBackground(new PackageDrawable().setStroke(true).setStrokeWidth(1).setConer(20).setColor(0xFFd9d9d9).setStrockBackGroundColor(Color.WHITE).lock(getActivity()).Package());
        etAlbumSearch.setOnEditorActionListener(searchActionListener);
        etAlbumSearch.addTextChangedListener(searchTextWatcher);

        ivAlbumSearchBackup.setOnClickListener(this);
        ivAlbumUpload.setOnClickListener(this);
        ivAlbumUploadCancel.setOnClickListener(this);
        rlNoGroup.setOnClickListener(this);
        keyboardViews.add(etAlbumSearch);
        ndvAlbum= view.findViewById(R.id.ndv_album);
        etAlbumEasyPublish.setOnClickListener(this);
        //上拉下拉监听
        refreshLayout.setOnRefreshListener(refreshListener);
        //添加右侧监听
        tbv.setRightEvent(()->{
            // The toolbar's right button opens the moment screen by its ARouter path.
            ARouter.getInstance().build("/teacher/moment/MomentActivity").navigation();
        });
    }

    @Override
    public void getAlbumListSuccess(ArrayList<ClassAlbumListBean> beans) {
        // The refresh spinner is stopped before the reply is examined, whether it is empty or not.
        refreshLayout.finishRefresh();
        albumList=beans;
        if (beans==null||beans.size()==0){
            // An empty reply without a filter hides the list and shows the empty view; with a
            // filter the list stays visible and the adapter gets the empty result, so a search
            // with no match shows no groups.
            if (TextUtils.isEmpty(groupName)){
                rlList.setVisibility(View.GONE);
                ndvAlbum.setVisibility(View.VISIBLE);
            }else{
                adapter.notifySetDateChange(beans);
            }


        }else{
            rlList.setVisibility(View.VISIBLE);
            ndvAlbum.setVisibility(View.GONE);
            adapter.notifySetDateChange(beans);
        }

    }

    /**
     * Issues three independent requests with the class id from the "Person" preferences: the list
     * under the current filter, the upload count and the ungrouped count.
     */
    public void getBaseData(){
        presenter.getAlbumList(groupName,SPUtils.getInstance("Person").getInt("classId"));
        presenter.getUpdateNum(SPUtils.getInstance("Person").getInt("classId"));
        presenter.getUnGroupNum(SPUtils.getInstance("Person").getInt("classId"));
    }

    @Override
    public void getUnGroupNumSuccess(int num) {
        tvAlbumGroupNum.setText(num+"");
    }

    @Override
    public void getUpdateNumSuccess(int num) {
        tvAlbumUploadNum.setText(num+"");
    }


    @Override
    public void onAlbumPublishSuccess(int groupPosition) {
        adapter.notifyDeleteGroup(groupPosition);
    }

    @Override
    public void onChickPicNumSuccess(int nopub) {
        // nopub is the number of unpublished photos; room for a full pick of 30 is required under
        // a cap of 200, e.g. 171 gives 201 and is refused, while 170 gives 200 and opens the
        // album.
        if (nopub+30>200){
            showToast("您的照片空间不足");
            DialogSingle single=new DialogSingle(getActivity());
            single.setContent("您的未发布照片数量已达上限\n请先处理未发布照片哦～");
            single.show();
        }else{
            openAlbum();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Clearing the field also fires the text watcher, which hides this button again; the
            // list then reloads unfiltered.
            case R.id.iv_album_search_backup:
                SoftKeyboardUtil.hideSoftKeyboard(getActivity(),keyboardViews );
                groupName="";
                etAlbumSearch.setText("");
                getBaseData();
                break;
            case R.id.iv_class_album_upload:
                // The album is not opened here: the space check answers in onChickPicNumSuccess,
                // which opens it.
                presenter.checkPicNum(SPUtils.getInstance("Person").getInt("classId"));

                break;
            case R.id.iv_album_upload_cancel:
                // The remaining uploads are cancelled only after the user confirms.
                DialogMulit dialogMulit=new DialogMulit(getActivity());
                dialogMulit.setContent("确定取消剩余图片上传？");
                dialogMulit.setOnConfirmListener(()->cancelUpload()).show();

                break;
            case R.id.rl_album_nogroup:
                getActivity().startActivity(new Intent(getActivity(), NoGroupActivity.class));
                break;
            case R.id.et_album_easy_publish:
                // picCount sums pictures across all groups. albumList is only set once a list
                // reply has arrived, so until then there is nothing to publish.
                if (albumList==null){
                    break;
                }
                int picCount=0;
                for(ClassAlbumListBean listBean:albumList){
                    picCount+=listBean.getImageList().size();
                }
                DialogMulit publishAllDialog=new DialogMulit(getActivity());
                // Counts groups and pictures over albumList for the confirmation text, e.g. groups
                // of 3 and 4 pictures show 2 groups and 7 images.
                publishAllDialog.setContent("共有"+albumList.size()+"组 "+picCount+"张图片\n确定全部发布？");
                publishAllDialog.setOnConfirmListener(()->publishAll());
                publishAllDialog.show();
                hasPublished=true;
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHandleFailed(String msg, int code) {
        showToast(msg);
        if (code==1){
            refreshLayout.finishRefreshWithNoMoreData();
        }
        if(code==20021){
            getBaseData();
        }

    }
    /**
     * Delivered on the main thread; only the two counters are refreshed, not the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentEvent(MomentEvent event){
        presenter.getUpdateNum(UserHelper.getInstance().getClassId());
        presenter.getUnGroupNum(UserHelper.getInstance().getClassId());
    }
    @Override
    public void onPicDeleteSuccess() {
        // Removes the picture at the position the adapter last reported, so it relies on that
        // report arriving before the delete reply.
        adapter.notifyDeleteItem(groupPosition, picPosition);
    }

    /**
     * Runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadEvent(UploadImageEvent event){

        // On error the banner is hidden, the service stopped and the data reloaded; the early
        // return keeps the banner text from being updated afterwards.
        if (event.isError()) {
            rlAlbumNotiyication.setVisibility(View.GONE);
            getActivity().stopService(new Intent(getActivity(), UploadImgService.class));
            getBaseData();
            showToast("图片上传失败，请检查网络");
            return;
        }

        // On the last picture the service is stopped and data reloaded, but the method goes on, so
        // the counters and banner text are still updated below.
        if (event.isLast()) {
            rlAlbumNotiyication.setVisibility(View.GONE);
            getActivity().stopService(new Intent(getActivity(), UploadImgService.class));
            getBaseData();
            showToast("上传完成");

        }
        if (event.isRefresh()){
            presenter.getUpdateNum(SPUtils.getInstance("Person").getInt("classId"));
            presenter.getUnGroupNum(SPUtils.getInstance("Person").getInt("classId"));
        }

        // The remaining count always comes from the event itself, not from the service's static
        // fields.
        tvAlbumUploadText.setText("图片上传中…（剩余"+event.getNum()+"张）");
    }



}
