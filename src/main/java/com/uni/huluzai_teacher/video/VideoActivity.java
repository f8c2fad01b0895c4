/*
 * Shows one uploaded video for review or editing: it plays the clip, fills in its name, record
 * time, class and category, and offers a grid of children to tag. initData starts two loads, the
 * video info and the selectable child list, and setChildDate merges them only once both have
 * arrived. In review mode the bottom buttons send a pass or reject check. In edit mode they rename
 * the video and, once that succeeds, send an update with the ticked children. Each success posts
 * an EventBus event and closes the screen, while a failure re-enables the controls.
 */
package com.uni.huluzai_teacher.video;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.media.CoverVideoPlayer;
import com.uni.baselib.media.IjkMediaEngine;
import com.uni.baselib.media.ScreenRotateUtils;
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.utils.glide.GlideUtils;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.baselib.view.rewrite.BlueTextWatcher;
import com.uni.baselib.view.rewrite.GridView;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.check_recoder.CheckRecoderEvent;
import com.uni.huluzai_teacher.login.UserHelper;
import com.uni.huluzai_teacher.main.MainSendEvent;
import com.uni.huluzai_teacher.main.screen.MainScreenBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/teacher/video/VideoActivity")

public class VideoActivity extends BaseActivity
    implements IVideoContract.IVideoView{
    private View vStatus;
    private ImageView ivResult;
    private RelativeLayout rlVideoToolbar;
    private ImageView ivVideoBack;
    private TextView tvVideoSave;
    private TextView tvVideoClass;
    private TextView tvVideoTime;
    private EditText etVideoName;
    private RadioGroup rgVideoType;
    private RadioButton rbVideoMoment;
    private RadioButton rbVideoAct;
    private GridView gvVideoChildren;
    private CardView cvVideoBottom;
    private View viewVideoBottom;
    private TextView tvVideoDisagree;
    private TextView tvVideoAgree;
    /**
     * True opens edit mode, where the name can be changed and saved; false opens review mode with
     * pass and reject buttons.
     */
    @Autowired(name = "change")
    public boolean change;
    /**
     * Only decides whether the result icon ivResult is shown.
     */
    @Autowired(name = "checkResult")
    public boolean checkResult;
    /**
     * Id of the video shown, sent with every request; stays 0 when the extra is absent.
     */
    @Autowired(name = "videoId")
    public int  videoId;
    /**
     * Current user's id from UserHelper, set in initData and sent with every request.
     */
    private int id;
    private ChildCheckAdapter adapter;
    private VideoPresenter presenter;
    /**
     * Selectable children from getScreenList; their check flags, set by setChildDate and by the
     * grid, are what the check and update requests send. Null until loaded, which makes the click
     * handlers return early.
     */
    private List<MainScreenBean.ChildListBean> children;
    private VideoBean videoBean;
    private CoverVideoPlayer jzVideo;
    /**
     * Children already tagged on the video according to getVideoInfo; used only to pre-tick
     * matching entries in children.
     */
    private List<MainScreenBean.ChildListBean> chooseChild;

    /**
     * Paints the name field's border red once the text exceeds 15 characters, e.g. 16 gives red
     * and 15 grey; the click handlers refuse the same lengths.
     */
    BlueTextWatcher nameWatcher = new BlueTextWatcher() {
        @Override
        public void reAfter(Editable editable) {
            if (editable.length() > 15){
                etVideoName.setBackground(new PackageDrawable()
                    .setStroke(true).setStrokeWidth(1).setConer(2)
                    .setColor(0xffe03333).setStrockBackGroundColor(0xfff7f7f7)
                    .lock(VideoActivity.this).Package());
            }else {
                etVideoName.setBackground(new PackageDrawable()
                    .setStroke(true).setStrokeWidth(1).setConer(2)
                    .setColor(0xffe7e7e7).setStrockBackGroundColor(0xfff7f7f7)
                    .lock(VideoActivity.this).Package());
            }
        }
    };


    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initData() {
        // presenter is only assigned in initPresenter(), so these calls depend on it being set first.
        id = UserHelper.getInstance().getId();
        presenter.getVideoInfo(id,videoId);
        // The adapter must exist before either response can reach setChildDate, which hands it the
        // list.
        adapter = new ChildCheckAdapter(this);
        gvVideoChildren.setAdapter(adapter);
        setBackground();
        // Runs after the adapter is created because edit mode calls adapter.setEnable.
        judgePermission();
        // This second load is independent of getVideoInfo and may finish before or after it;
        // setChildDate handles either order.
        presenter.getScreenList(id);
    }

    @Override
    protected void initPresenter() {
        presenter = new VideoPresenter();
    }

    @Override
    protected void initView() {
        SPUtils.getInstance("JZVD_PROGRESS").clear();
        vStatus = findViewById( R.id.v_status);
        ivResult = findViewById( R.id.iv_video_result);
        rlVideoToolbar = findViewById( R.id.rl_video_toolbar);
        ivVideoBack = findViewById( R.id.iv_video_back);
        tvVideoSave = findViewById( R.id.tv_video_save);
        tvVideoClass = findViewById( R.id.tv_video_class);
        tvVideoTime = findViewById( R.id.tv_video_time);
        etVideoName = findViewById( R.id.et_video_name);
        rgVideoType = findViewById( R.id.rg_video_type);
        rbVideoMoment = findViewById( R.id.rb_video_moment);
        rbVideoAct = findViewById( R.id.rb_video_act);
        gvVideoChildren = findViewById( R.id.gv_video_children);
        cvVideoBottom = findViewById( R.id.cv_video_bottom);
        viewVideoBottom = findViewById( R.id.view_video_bottom);
        tvVideoDisagree = findViewById( R.id.tv_video_disagree);
        tvVideoAgree = findViewById( R.id.tv_video_agree);
        // In review mode setBackground later replaces this with rejectListener.
        tvVideoDisagree.setOnClickListener(backListener);
        ivVideoBack.setOnClickListener(backListener);
        jzVideo = findViewById(R.id.jz_video);
    }



    /**
     * Closes the screen; used by the back icon and, in edit mode, by the cancel button.
     */
    View.OnClickListener backListener = view -> onBackClick(view);

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Category is read-only in both modes, the name editable only in edit mode. Edit mode also
     * hides the bottom card, locks the checkboxes and saves the name through tv_video_save.
     */
    private void judgePermission() {
        etVideoName.setEnabled(change);
        rbVideoMoment.setEnabled(false);
        rbVideoAct.setEnabled(false);
        if (change) {
            cvVideoBottom.setVisibility(View.GONE);
            adapter.setEnable(false);
            tvVideoSave.setVisibility(View.VISIBLE);
            tvVideoSave.setOnClickListener(saveNameListener);
        }
    }

    /**
     * Styles the buttons and name field and wires the bottom buttons by mode: edit mode labels
     * them 取消 and 确定 and maps them to closing and saving the name, while review mode labels them
     * 不通过 and 通过 and maps them to reject and pass.
     */
    private void setBackground() {
        tvVideoAgree.setBackground(new PackageDrawable()
            .setConer(35).setColor(0xffff911d).lock(this).Package());
        tvVideoDisagree.setBackground(new PackageDrawable()
            .setStroke(true).setStrokeWidth(1).setConer(35)
            .setColor(change ? 0xff666666 : 0xffff911d)
            .setStrockBackGroundColor(0xffffffff).lock(this).Package());
        etVideoName.setBackground(new PackageDrawable()
            .setStroke(true).setStrokeWidth(1).setConer(2)
            .setColor(0xffe7e7e7).setStrockBackGroundColor(0xfff7f7f7)
            .lock(this).Package());
        tvVideoDisagree.setText(change ? "取消" : "不通过");
        tvVideoDisagree.setTextColor(change ? 0xff666666 : 0xffff911d);
        tvVideoAgree.setText(change ? "确定" : "通过");
        tvVideoDisagree.setOnClickListener(change ? backListener : rejectListener);
        tvVideoAgree.setOnClickListener(change ? saveNameListener : passListener);
        etVideoName.addTextChangedListener(nameWatcher);
    }
    /**
     * Needs videoBean and children loaded. getCategory must be numeric or parseInt throws
     * NumberFormatException.
     */
    View.OnClickListener saveNameListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (videoBean == null || children == null) { return; }
            if (etVideoName.getText().toString().length() > 15) {
                showToast("视频名称最多15个字");
                return;
            }
            // Sends the rename first; the full update follows in onCheckNameSuccess.
            presenter.changeName(id,videoId
                , etVideoName.getText().toString()
                , Integer.parseInt(videoBean.getCategory()));
            // The local title changes before the server answers, so onCheckNameSuccess sends this
            // new title in the update.
            videoBean.setVideoTitle(etVideoName.getText().toString());
            // The agree button and name field stay disabled until onHandleFailed re-enables them
            // after a failure.
            tvVideoAgree.setEnabled(false);
            etVideoName.setEnabled(false);
        }
    };
    View.OnClickListener rejectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (videoBean == null || children == null) { return; }
            if (etVideoName.getText().toString().length() > 15) {
                showToast("视频名称最多15个字");
                return;
            }
            // Result 2 is sent for a rejection and 1 for a pass.
            presenter.doCheckVideo(makeVideoCheckBean(2));
            tvVideoAgree.setEnabled(false);
            tvVideoDisagree.setEnabled(false);
            etVideoName.setEnabled(false);
        }
    };
    View.OnClickListener passListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (videoBean == null || children == null) { return; }
            if (etVideoName.getText().toString().length() > 15) {
                showToast("视频名称最多15个字");
                return;
            }
            presenter.doCheckVideo(makeVideoCheckBean(1));
            tvVideoAgree.setEnabled(false);
            tvVideoDisagree.setEnabled(false);
            etVideoName.setEnabled(false);
        }
    };

    /**
     * Builds the check request: category "1" when the moment button is ticked and "2" otherwise,
     * plus the id of each ticked child. For example, children A ticked, B unticked and C ticked
     * yield a list holding A and C.
     */
    private VideoCheckPostBean makeVideoCheckBean(int result) {
        VideoCheckPostBean bean = new VideoCheckPostBean();
        bean.setCheckResult(result);
        bean.setCategory(rbVideoMoment.isChecked() ? "1" : "2");
        bean.setVideoId(videoId);
        bean.setUserId(id);
        List<VideoCheckPostBean.ChildListBean> list = new ArrayList<>();
        for (MainScreenBean.ChildListBean cb : children) {
            if (cb.isCheck()) {
                VideoCheckPostBean.ChildListBean childListBean = new VideoCheckPostBean.ChildListBean();
                childListBean.setId(cb.getId());
                list.add(childListBean);
            }
        }
        bean.setChildList(list);
        return bean;
    }

    @Override
    public void onHandleFailed(String err, int code) {
        showToast(err);
        // Undoes the disabling done by the click handlers so the user can retry.
        tvVideoAgree.setEnabled(true);
        tvVideoDisagree.setEnabled(true);
        etVideoName.setEnabled(true);
    }
    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
        // On API 27 and above the orientation is reset to sensor portrait after finishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
    @Override
    public void onCheckSuccess() {
        // Notifies EventBus subscribers of MainSendEvent that a check went through before the
        // screen closes.
        EventBus.getDefault().post(new MainSendEvent());
        finish();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }



    }

    @Override
    public void onInfoGetSuccess(VideoBean bean) {
        this.videoBean =bean;
        // Kept for setChildDate, which matches these ids against the loaded child list.
        chooseChild = bean.getChildList();
        setBaseInfo();
        setChildDate();
    }

    @Override
    public void onScreenDateGetSuccess(MainScreenBean bean) {
        this.children = bean.getChildList();
        setChildDate();
    }

    /**
     * Ticks each child whose id also appears in chooseChild, e.g. child ids 3, 5 and 8 with chosen
     * id 5 leave only 5 ticked. Both load callbacks call it and the first one returns early, so
     * the merge happens once both lists exist. Flags are only ever set here, never cleared.
     */
    public void setChildDate() {
        if (chooseChild == null || children == null) {
            return;
        }
        for (MainScreenBean.ChildListBean child : children) {
            for (MainScreenBean.ChildListBean chosen : chooseChild) {
                if (child.getId() == chosen.getId()) {
                    child.setCheck(true);
                }
            }
        }
        adapter.notifySetDateChange(children);
    }

    private void setBaseInfo() {
        // The name field starts from the tag name, while the player title comes from
        // getVideoTitle.
        etVideoName.setText(videoBean.getTagName());
        tvVideoTime.setText(videoBean.getRecordTime());
        // Both media URLs carry the user's token as an authorization query parameter.
        GlideUtils.setImg(this
            , videoBean.getVideoImg() + "?authorization=" + UserHelper.getInstance().getToken()
            , jzVideo.posterImageView);
        jzVideo.setUp(videoBean.getVideoUrl() + "?authorization=" + UserHelper.getInstance().getToken()
            , videoBean.getVideoTitle(), 0, IjkMediaEngine.class);
        jzVideo.startVideo();
        ScreenRotateUtils.getInstance(this).setVd(jzVideo);
        ivResult.setVisibility(checkResult ? View.VISIBLE : View.GONE);
        tvVideoClass.setText(UserHelper.getInstance().getClassNameV2()
        );
        // Category "1" ticks the moment button; any other value, such as "2", ticks the activity
        // button.
        if (videoBean.getCategory().equals("1")) {
            rbVideoMoment.setChecked(true);
        } else {
            rbVideoAct.setChecked(true);
        }
        jzVideo.setFullScreen(()->{

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rotation tracking starts on resume and stops on pause, where all players are also
        // released.
        ScreenRotateUtils.getInstance(this).start(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
        ScreenRotateUtils.getInstance(this).stop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the rotation listener on the instance obtained with the application context.
        ScreenRotateUtils.getInstance(getApplicationContext()).setOrientationChangeListener(null);
    }

    /**
     * Second step of an edit, run after the rename succeeds: sends the category, the ticked
     * children and the video's image, URL and title to updateVideo. It uses the media URLs without
     * the token and the title already written by saveNameListener.
     */
    @Override
    public void onCheckNameSuccess() {
        VideoUpdatePostBean bean = new VideoUpdatePostBean();
        bean.setCategory(rbVideoMoment.isChecked() ? 1 + "" : 2 + "");
        List<VideoUpdatePostBean.ChildListBean> list = new ArrayList<>();
        for (MainScreenBean.ChildListBean cb : children) {
            if (cb.isCheck()) {
                VideoUpdatePostBean.ChildListBean childListBean = new VideoUpdatePostBean.ChildListBean();
                childListBean.setId(cb.getId());
                list.add(childListBean);
            }
        }
        bean.setChildList(list);
        bean.setUserId(id);
        bean.setVideoId(videoId);
        bean.setVideoImg(videoBean.getVideoImg());
        bean.setVideoUrl(videoBean.getVideoUrl());
        bean.setVideoTitle(videoBean.getVideoTitle());
        presenter.updateVideo(bean);
    }

    @Override
    public void onUpdateSuccess() {
        // Notifies CheckRecoderEvent subscribers about the update before the screen closes.
        EventBus.getDefault().post(new CheckRecoderEvent());
        finish();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }


    }
}
