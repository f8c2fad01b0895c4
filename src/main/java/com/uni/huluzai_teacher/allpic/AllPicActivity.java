/*
 * Shows a grid of image URLs passed in through ARouter, with date, time and a type label above it.
 * initView binds the views, then initData fills them from the Autowired fields and attaches
 * AllPicGvAdapter; initData depends on initView having run first. Tapping a cell opens the same
 * list in a gallery at that position.
 */
package com.uni.huluzai_teacher.allpic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.album.AlbumUtils;
import com.uni.huluzai_teacher.R;

import java.util.ArrayList;

@Route(path = "/teacher/allpic/AllPicActivity")
public class AllPicActivity extends BaseActivity {

    private ImageView ivAllBack;
    private TextView tvAllDate;
    private TextView tvAllTime;
    private TextView tvAllType;
    private GridView gvAll;

    /**
     * Filled from the intent by the generated injector, keyed by these names.
     */
    @Autowired(name = "date")
    public String date;
    @Autowired(name = "type")
    public int type;
    @Autowired(name = "time")
    public String time;
    @Autowired(name = "img")
    public ArrayList<String> netPath;
    private AllPicGvAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_pic;
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returns null, so this screen runs without a presenter.
        return null;
    }

    @Override
    protected void initData() {
        tvAllDate.setText(date);
        tvAllTime.setText(time);
        // type 1 picks one label; any other value, including the default 0, picks the other.
        tvAllType.setText(type==1? "高光时刻" : "班级活动");
        adapter = new AllPicGvAdapter(netPath,AllPicActivity.this);
        gvAll.setAdapter(adapter);
        gvAll.setOnItemClickListener((parent, view, position, id) -> onGridItemClick(parent, view, position, id));
    }

    private void onGridItemClick(AdapterView parent, View view, int position, long id) {
        // The gallery title is the label text already shown, so it follows the same type rule.
        new AlbumUtils(AllPicActivity.this).openNetGallery(netPath, false, false, position, tvAllType.getText().toString());
    }

    @Override
    protected void initListener() {
        ivAllBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void initView() {
        ivAllBack = (ImageView) findViewById(R.id.iv_all_back);
        tvAllDate = (TextView) findViewById(R.id.tv_all_date);
        tvAllTime = (TextView) findViewById(R.id.tv_all_time);
        tvAllType = (TextView) findViewById(R.id.tv_all_type);
        gvAll = (GridView) findViewById(R.id.gv_all);
    }
}
