/*
 * Builds the toolbar, the empty-data view and the pinyin slide bar the way layouts and code do,
 * then checks what they show and how they answer clicks or touches. The toolbar is made from an
 * attribute set. The empty-data view is built both bare and from attributes after a stored role is
 * set. The slide bar is measured and laid out by hand.
 */
package com.uni.baselib.view.custom;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.uni.baselib.R;
import com.uni.baselib.base.HostActivity;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class CustomViewTest extends AppTestCase {
    @Test
    public void toolBarShowsItsTextsAndIconsAndReportsTheirClicks() {
        HostActivity activity = HostActivity.start();
        // Attributes given as layout XML would give them, including resource references for the
        // two icons.
        ToolBarView bar = new ToolBarView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleString, "我的班级")
                .addAttribute(R.attr.titleTextColor, "#333333")
                .addAttribute(R.attr.leftString, "返回")
                .addAttribute(R.attr.leftIcon, "@mipmap/album_back")
                .addAttribute(R.attr.rightIcon, "@mipmap/more_white")
                .addAttribute(R.attr.rightString, "保存")
                .build());
        activity.content().addView(bar);
        List<String> events = new ArrayList<>();
        bar.setBackEvent(() -> events.add("back"));
        bar.setRightEvent(() -> events.add("right"));

        assertEquals("我的班级", bar.titleTv.getText().toString());
        // The colour string #333333 becomes the fully opaque 0xFF333333.
        assertEquals(0xFF333333, bar.titleTv.getCurrentTextColor());
        assertEquals("返回", bar.leftTv.getText().toString());
        // No left colour attribute is given, so the left text takes white.
        assertEquals(Color.WHITE, bar.leftTv.getCurrentTextColor());
        assertEquals("保存", bar.rightTv.getText().toString());
        assertNotNull(bar.leftIv.getDrawable());
        assertNotNull(bar.rightIv.getDrawable());

        bar.leftIv.performClick();
        bar.rightIv.performClick();
        bar.rightTv.performClick();
        // The back icon fires the back event, and both the right icon and the right text fire the
        // right event, giving three events in click order.
        assertEquals(List.of("back", "right", "right"), events);

        // setConfig replaces the title and the left text and colour on a toolbar that is already
        // built.
        bar.setConfig(new ToolBarView.ToolbarConfig().setTitle("班级相册").setLeftStr("关闭", Color.BLACK));
        assertEquals("班级相册", bar.titleTv.getText().toString());
        assertEquals("关闭", bar.leftTv.getText().toString());
        assertEquals(Color.BLACK, bar.leftTv.getCurrentTextColor());
    }

    @Test
    public void emptyDataViewShowsTheDefaultOrGivenNoticeInTheUsersStyle() {
        HostActivity activity = HostActivity.start();
        NoneDataView view = new NoneDataView(activity);
        TextView notice = view.findViewById(R.id.tv_none_data);
        assertEquals("暂无数据", notice.getText().toString());
        assertNotNull(((android.widget.ImageView) view.findViewById(R.id.iv_none_data)).getDrawable());
        view.setNoticeString("还没有消息");
        assertEquals("还没有消息", notice.getText().toString());
        view.setNoticeString("");
        // An empty notice falls back to the default text rather than showing nothing.
        assertEquals("暂无数据", notice.getText().toString());

        // Stores the role parent under SYSTEM before the next view is built.
        SPUtils.getInstance("SYSTEM").put("system", "parent");
        NoneDataView fromXml = new NoneDataView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.noticeString, "还没有照片").build());
        TextView parentNotice = fromXml.findViewById(R.id.tv_none_data);
        assertEquals("还没有照片", parentNotice.getText().toString());
        // With that role stored, the notice is drawn in 0xFF968A82.
        assertEquals(0xFF968A82, parentNotice.getCurrentTextColor());
    }

    @Test
    public void pinyinSlideBarStacksItsLettersSoATouchPicksOne() {
        HostActivity activity = HostActivity.start();
        PinYinSlideBar bar = new PinYinSlideBar(activity);
        for (String letter : new String[]{"A", "B", "C"}) {
            bar.addItem(new PinYinSlideItem(activity, letter));
        }
        // Width exactly 40 px and height at most 600 px, followed by a manual layout, because the
        // bar is never added to a window.
        bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        bar.layout(0, 0, 40, bar.getMeasuredHeight());
        assertEquals(3, bar.getChildCount());

        View second = bar.getChildAt(1);
        // The vertical middle of the second letter.
        int y = (second.getTop() + second.getBottom()) / 2;
        String picked = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            View item = bar.getChildAt(i);
            // A letter is picked when y falls in its vertical span and it fills the full 40 px
            // width, as a touch on a single stacked column would pick it.
            if (y >= item.getTop() && y < item.getBottom() && item.getWidth() == 40) {
                picked = ((TextView) item).getText().toString();
            }
        }
        // The middle of the second child selects B, so the letters sit in their added order from
        // top to bottom.
        assertEquals("B", picked);
    }
}
