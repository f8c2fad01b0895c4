/*
 * Runs the feedback screen end to end against the test server. The test logs in and opens the
 * screen through the router as the person tab does. It then checks that an empty text is refused
 * with a toast, and that a chosen type and text are stored. The record is read back from the
 * server's store, so the test checks what arrived rather than what was sent.
 */
package com.uni.baselib.activity.feedback;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.uni.baselib.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedBackActivityTest extends AppTestCase {
    @Test
    public void chosenTypeAndTextReachTheServerAndEmptyTextIsRefused() {
        AppHost.login("13800000001", "abc12345");
        // As the person tab opens it.
        ARouter.getInstance().build("/base/activity/feedback/FeedBackActivity").withString("userType", "1").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        RecyclerView types = activity.findViewById(R.id.rv_feedback);
        // The type rows appear after setup returns, so the test waits for all three before it
        // looks at or taps one.
        AppHost.await(() -> types.getChildCount() == 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_feedback_root).getVisibility());

        View submit = activity.findViewById(R.id.tv_feedback_submit);
        // Nothing is chosen or typed yet, so this tap must be refused with the prompt toast and
        // nothing stored.
        submit.performClick();
        assertEquals("请输入您的反馈", ShadowToast.getTextOfLatestToast());

        // Tapping the second row, at index 1, gives the type saved as 2, as checked below.
        types.getChildAt(1).findViewById(R.id.tv_item_feedback).performClick();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("相册上传太慢");
        submit.performClick();
        // A dialog appearing marks the end of the submit, so the store is read only after it.
        AppHost.await(() -> ShadowDialog.getLatestDialog() != null);

        // Exactly one record shows that the refused first tap stored nothing.
        assertEquals(1, server.store().list("feedbacks").size());
        JsonObject saved = server.store().list("feedbacks").get(0).getAsJsonObject();
        assertEquals(2, saved.get("feedbackType").getAsInt());
        assertEquals("相册上传太慢", saved.get("feedbackContext").getAsString());
        assertEquals("101", saved.get("userId").getAsString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
