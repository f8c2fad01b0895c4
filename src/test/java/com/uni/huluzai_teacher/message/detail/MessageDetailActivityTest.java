package com.uni.huluzai_teacher.message.detail;

import android.content.Intent;
import android.widget.TextView;

import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class MessageDetailActivityTest extends AppTestCase {
    private MessageDetailActivity open(int messageId) {
        AppHost.login("13800000001", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("messageId", messageId);
        return Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
    }

    private static String text(MessageDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMessageAndMarksItRead() {
        MessageDetailActivity activity = open(2);
        AppHost.await(() -> !text(activity, R.id.tv_message_title).isEmpty());
        assertEquals("消息详情", text(activity, R.id.tv_vt_title));
        assertEquals("张小明家长留言", text(activity, R.id.tv_message_title));
        assertEquals("张建国", text(activity, R.id.tv_message_header));
        assertEquals("2024-05-22 09:07", text(activity, R.id.tv_message_time));
        assertEquals("王老师您好，小明今天有点咳嗽。\n麻烦多给他喝水，谢谢！", text(activity, R.id.tv_message_content));
        assertEquals("1", server.store().byId("messages", 2).get("messageStatus").getAsString());
        activity.findViewById(R.id.iv_about_back).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void aMessageDeletedElsewhereGivesTheServerReason() {
        server.store().list("messages").remove(server.store().byId("messages", 3));
        MessageDetailActivity activity = open(3);
        AppHost.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("消息不存在"));
        assertEquals("", text(activity, R.id.tv_message_title));
    }
}
