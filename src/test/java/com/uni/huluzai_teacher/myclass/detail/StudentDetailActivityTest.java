/*
 * Opens the detail screen for one seeded child and checks each text field and the pending-binding
 * line against the server's data. It then waits until the header image's centre pixel matches the
 * colour sampled from the face file the server serves. The native graphics mode is what gives the
 * loaded bitmap real pixels to sample.
 */
package com.uni.huluzai_teacher.myclass.detail;

import android.view.View;
import android.widget.ImageView;

import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static com.uni.huluzai_teacher.myclass.Screens.centre;
import static com.uni.huluzai_teacher.myclass.Screens.detail;
import static com.uni.huluzai_teacher.myclass.Screens.servedColour;
import static com.uni.huluzai_teacher.myclass.Screens.text;
import static org.junit.Assert.assertEquals;

public class StudentDetailActivityTest extends AppTestCase {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailShowsTheChildsFieldsAndFace() throws Exception {
        // detail(2) opens the child at roster position 2, whose seeded fields are checked below.
        StudentDetailActivity detail = detail(2);
        assertEquals("欧阳乐", text(detail, R.id.tv_stud_name));
        assertEquals("男", text(detail, R.id.tv_stud_gender));
        assertEquals("C0004", text(detail, R.id.tv_stud_code));
        assertEquals("阳光幼儿园", text(detail, R.id.tv_stud_school));
        assertEquals("大1班", text(detail, R.id.tv_stud_class));
        assertEquals("在读", text(detail, R.id.tv_stud_status));
        assertEquals("13900000004", text(detail, R.id.tv_stud_parent));
        assertEquals("关闭", text(detail, R.id.tv_stud_audio));
        assertEquals("关闭", text(detail, R.id.tv_stud_highlight));
        // The parent's binding is pending: the applicant's name shows under the phone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_stud_parent_info).getVisibility());
        assertEquals("欧阳文", text(detail, R.id.tv_stud_parent_info));

        // The face loads asynchronously, so the header is polled until its centre pixel equals the
        // colour sampled from the served file.
        int colour = servedColour(server, "face/4.png");
        ImageView header = detail.findViewById(R.id.iv_stud_header);
        AppHost.await(() -> centre(header) == colour);
    }
}
