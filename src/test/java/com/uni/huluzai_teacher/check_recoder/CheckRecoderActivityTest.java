/*
 * Logs in, opens the check-records screen and checks its three seeded records. It then follows the
 * first record into VideoActivity, renames it there, and waits for the records list to show the
 * new title on the server's reply.
 */
package com.uni.huluzai_teacher.check_recoder;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;
import com.uni.huluzai_teacher.video.VideoActivity;
import com.uni.huluzai_teacher.video.VideoActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.uni.huluzai_teacher.host.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 2000dp-tall screen keeps every record row a child of the list at once, which column() relies
 * on.
 */
@Config(qualifiers = "w360dp-h2000dp")
public class CheckRecoderActivityTest extends AppTestCase {

    /**
     * Reads the text of the view with this id from each row the RecyclerView currently holds as a
     * child, in display order, so rows scrolled off would be missing.
     */
    private static List<String> column(CheckRecoderActivity screen, int id) {
        RecyclerView list = screen.findViewById(R.id.rv_check_recoder);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void aRecordOpensInChangeModeAndItsRenameReloadsTheRecords() {
        AppHost.login("13800000001", "abc12345");
        CheckRecoderActivity records = Robolectric.buildActivity(CheckRecoderActivity.class).setup().get();
        // Waits for three rows, the seed's records, before reading any titles.
        await(() -> column(records, R.id.tv_item_confirm_title).size() == 3);
        assertEquals(List.of("运动会", "亲子游戏", "科学小实验"), column(records, R.id.tv_item_confirm_title));
        assertEquals(List.of("手动", "手动", "自动"), column(records, R.id.tv_item_confirm_check_type));
        assertEquals("审核记录", ((TextView) records.findViewById(R.id.tv_vt_title)).getText().toString());

        RecyclerView list = records.findViewById(R.id.rv_check_recoder);
        list.getChildAt(0).findViewById(R.id.rl_item_confirm_box).performClick();
        // The tap only asks for the activity, so the intent is taken from the application's queue
        // and started by hand through VideoActivityTest.open.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        VideoActivity screen = VideoActivityTest.open(intent);
        // The result icon being visible shows the change mode in which a record opens.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_video_result).getVisibility());

        EditText name = screen.findViewById(R.id.et_video_name);
        assertEquals("运动会", name.getText().toString());
        name.setText("秋季运动会");
        screen.findViewById(R.id.tv_video_save).performClick();
        await(screen::isFinishing);
        // Saving finishes the screen and writes the new title to video 214 on the server, the
        // record in the first row.
        assertEquals("秋季运动会", server.store().byId("videos", 214).get("title").getAsString());
        // The records screen, still open behind, reloads after the rename, so its first row shows
        // the new title.
        await(() -> column(records, R.id.tv_item_confirm_title).get(0).equals("秋季运动会"));
    }
}
