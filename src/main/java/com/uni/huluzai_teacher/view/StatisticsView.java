/*
 * Renders one child's row in a statistics list: an avatar, a shortened name, a count and one or
 * two coloured bars sized by the child's image and video ratios. The constructor computes the
 * maximum bar width and inflates the layout. setDate must then be called to store the bean and
 * type. It runs setView, which sizes the bars for that type, and it makes the avatar open the
 * student page.
 */
package com.uni.huluzai_teacher.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.uni.baselib.utils.DisplayUtils;
import com.uni.baselib.utils.ScreenInfoUtils;
import com.uni.baselib.utils.glide.GlideUtils;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.statistices.StatisticsBean;

/**
 * @Description: 自定义“数据统计”的view，包括：头像，姓名，进度条，数量
 */
public class StatisticsView extends LinearLayout {
    public StatisticsBean sBean;    //对应的一个孩子
    Context context;
    public int type;    //类型：1-图片，2-视频，3-图片和视频
    /**
     * Pixel width that a ratio of 1 maps to, computed once in the constructor, so later screen
     * changes are not picked up.
     */
    public int width;   //进度条的最大宽度，等于屏幕宽度 - dp2px(111)

    private ImageView ivHead;
    private TextView tvName;
    private LinearLayout llBar;
    private LinearLayout llTotle;
    private CardView cvBlue;
    private View vBlue;
    private CardView cvYellow;
    private View vYellow;
    private TextView tvNum;

    public StatisticsView(Context context) {
        super(context);
        this.context=context;
        // For example, a 1080 px wide screen at density 3 gives 1080 - 333 = 747 px.
        width = ScreenInfoUtils.getScreenWidth(context)- DisplayUtils.dp2px(context,111);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_statistics_rv, this);

        ivHead = view.findViewById(R.id.iv_item_static_head);
        tvName = view.findViewById(R.id.tv_item_static_name);
        llBar = view.findViewById(R.id.ll_item_static_bar);
        llTotle = view.findViewById(R.id.ll_item_static_totle);
        cvBlue = view.findViewById(R.id.cv_item_static_blue);
        vBlue = view.findViewById(R.id.v_item_static_blue);
        cvYellow = view.findViewById(R.id.cv_item_static_yellow);
        vYellow = view.findViewById(R.id.v_item_static_yellow);
        tvNum = view.findViewById(R.id.tv_item_static_num);
    }

    /**
     * The three params objects are edited in place, and handing them back through setLayoutParams
     * makes the views lay out again with the new widths.
     */
    private void setLp(FrameLayout.LayoutParams yellowLp, FrameLayout.LayoutParams blueLp, LinearLayout.LayoutParams totleLp) {
        vYellow.setLayoutParams(yellowLp);
        vBlue.setLayoutParams(blueLp);
        llTotle.setLayoutParams(totleLp);
    }

    private void setView() {
        //把View需要的数据处理好
        LinearLayout.LayoutParams  totleLp = (LinearLayout.LayoutParams) llTotle.getLayoutParams();
        FrameLayout.LayoutParams blueLp = (FrameLayout.LayoutParams) vBlue.getLayoutParams();
        FrameLayout.LayoutParams yellowLp = (FrameLayout.LayoutParams) vYellow.getLayoutParams();
        // Uses the thumbnail URL when present and falls back to the full image URL when it is
        // empty.
        String childFaceImgSlt = sBean.getChildFaceImgSlt();
        if (TextUtils.isEmpty(childFaceImgSlt)) {
            childFaceImgSlt=sBean.getChildFaceImg();
        }
        GlideUtils.setImg(context,childFaceImgSlt,25,R.mipmap.stui_placeholder,ivHead);
        String name = sBean.getChildName();
        // A name longer than four characters keeps its first three plus "...", so a five-character
        // name shows as three characters and an ellipsis, while a four-character name shows in
        // full.
        if (name.length()>4){
            name=sBean.getChildName().substring(0,3)+"...";    //名字多于四个字用省略号
        }
        tvName.setText(name);
        tvNum.setText(""+sBean.getCount());

        // Shows only the blue bar. With imageScale 0.5 and width 747 at density 3, the bar is 373
        // + 18 = 391 px; with a zero ratio it is 0 px.
        if (type==1) {
            int num=0;
            if (sBean.getImageScale()!=0){
                num=6; //比例不为0时额外加6dp
            }
            cvBlue.setVisibility(View.VISIBLE);
            cvYellow.setVisibility(View.GONE);
            //有了比例*bar的最大宽度，就可以得到具体的长度
            yellowLp.width=0;
            blueLp.width=totleLp.width=(int)(sBean.getImageScale()*width)+DisplayUtils.dp2px(context,num);
            setLp(yellowLp,blueLp,totleLp);
        }
        // The video case mirrors the image case, showing only the yellow bar sized by videoScale.
        if (type==2){
            int num=0;
            if (sBean.getVideoScale()!=0){
                num=6; //比例不为0时额外加6dp
            }
            cvYellow.setVisibility(View.VISIBLE);
            cvBlue.setVisibility(View.GONE);
            blueLp.width=0;
            yellowLp.width=totleLp.width=(int)(sBean.getVideoScale()*width)+DisplayUtils.dp2px(context,num);
            setLp(yellowLp,blueLp,totleLp);
        }
        // Each bar gets its plain ratio times width, and a zero ratio hides that bar.
        if (type==3){
            if (sBean.getImageScale()==0) {
                cvBlue.setVisibility(View.GONE);
                blueLp.width=0;
            }else {
                cvBlue.setVisibility(View.VISIBLE);
                blueLp.width=(int)(sBean.getImageScale()*width);
            }
            // The container adds 6 dp of padding, or 9 dp when a video bar is present.
            int num=6;
            if (sBean.getVideoScale()==0) {
                cvYellow.setVisibility(View.GONE);
                yellowLp.width=0;
            }else {
                num=9;  //有视频时额外宽度改为9dp
                cvYellow.setVisibility(View.VISIBLE);
                yellowLp.width=(int)(sBean.getVideoScale()*width);
            }
            // With image 0.2 and video 0.3 at width 747 and density 3, the total is 373 + 27 = 400
            // px.
            totleLp.width=(int) ((sBean.getVideoScale()+sBean.getImageScale())*width)+DisplayUtils.dp2px(context,num);
            if (sBean.getVideoScale()==0&&sBean.getImageScale()==0){
                totleLp.width=0;
            }
            setLp(yellowLp,blueLp,totleLp);
        }
    }

    /** 设置数据源
     * 返回本身，支持链式调用
     * @param sBean 该孩子的对象
     * @param type  展示的类型:  1-图片，2-视频，3-图片和视频
     * */
    public StatisticsView setDate(final StatisticsBean sBean, String type) {
        this.sBean = sBean;
        // Integer.parseInt throws on non-numeric text. A value other than 1, 2 or 3 leaves the
        // bars as they were.
        this.type = Integer.parseInt(type);
        setView();
        // The route gets the thumbnail URL as stored, without the full-image fallback, and the
        // child id as a string.
        ivHead.setOnClickListener(v->{
            ARouter.getInstance()
                    .build("/teacher/student/page_v2/StudentPageV2Activity")
                    .withString("head",sBean.getChildFaceImgSlt())
                    .withString("id",""+sBean.getChildId())
                    .navigation();
         });
        return this;
    }

}
