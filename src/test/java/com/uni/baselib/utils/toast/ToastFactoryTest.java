/*
 * Shows each kind of toast that ToastFactory offers. Through ShadowToast, it checks the text each
 * one puts on screen and where it sits.
 */
package com.uni.baselib.utils.toast;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.uni.baselib.R;
import com.uni.baselib.base.HostActivity;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ToastFactoryTest extends AppTestCase {
    @Test
    public void eachKindOfToastShowsItsText() {
        HostActivity activity = HostActivity.start();
        activity.showToast("保存成功");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        activity.showToast("");
        // An empty text shows no toast, since the shown count is unchanged.
        assertEquals(shown, ShadowToast.shownToastCount());

        ToastFactory.getInstance().useDeepToast().show(activity, "已复制");
        Toast deep = ShadowToast.getLatestToast();
        // The deep toast uses its own layout, so its text is read from tv_custom_toast instead of
        // the toast's plain text.
        assertEquals("已复制", ((TextView) deep.getView().findViewById(R.id.tv_custom_toast)).getText().toString());
        assertEquals(Gravity.BOTTOM, deep.getGravity());

        ToastFactory.getInstance().useTopToast().show(activity, "有新消息");
        Toast top = ShadowToast.getLatestToast();
        assertEquals("有新消息", ((TextView) top.getView().findViewById(R.id.tv_toast_top)).getText().toString());
        assertEquals(Gravity.TOP, top.getGravity());

        ToastFactory.CenterToast center = ToastFactory.getInstance().userCenterToast().setGravity(Gravity.CENTER, 0, 0);
        center.show("上传完成");
        assertEquals("上传完成", ShadowToast.getTextOfLatestToast());
        // setGravity returns the same CenterToast, so its Toast carries the centre gravity.
        assertEquals(Gravity.CENTER, center.getToast().getGravity());

        ToastFactory.getInstance().userNativeToast().showShortToast("已退出");
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());

        boolean[] finished = {false};
        ToastFactory.getInstance().showToastAsync("提交成功", () -> finished[0] = true);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The text is up at once, but the completion callback has not run yet; await waits until
        // it does.
        assertFalse(finished[0]);
        AppHost.await(() -> finished[0]);
    }
}
