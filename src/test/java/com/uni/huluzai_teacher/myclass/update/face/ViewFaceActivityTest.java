/*
 * Opens child 1's detail and checks that the header and the full-screen face view both show the
 * served face. It then replaces the face through the title bar's bottom popup and a picked photo,
 * and checks both the upload on the server and that both images change to the new colour. The
 * popup's content sits in its own window, so find walks a root view depth-first and popupItem
 * scans every root the WindowManagerGlobal holds for the shown choice. Native graphics mode gives
 * the images real pixels to sample.
 */
package com.uni.huluzai_teacher.myclass.update.face;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;
import com.uni.huluzai_teacher.myclass.detail.StudentDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static com.uni.huluzai_teacher.myclass.Screens.centre;
import static com.uni.huluzai_teacher.myclass.Screens.child;
import static com.uni.huluzai_teacher.myclass.Screens.detail;
import static com.uni.huluzai_teacher.myclass.Screens.fetch;
import static com.uni.huluzai_teacher.myclass.Screens.next;
import static com.uni.huluzai_teacher.myclass.Screens.pick;
import static com.uni.huluzai_teacher.myclass.Screens.servedColour;
import static com.uni.huluzai_teacher.myclass.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ViewFaceActivityTest extends AppTestCase {
    /**
     * The view with the id under a window's root (the pop-up's content is a name space of its
     * own, which findViewById does not enter).
     */
    private static View find(View view, int id) {
        // Depth-first: the view itself, then each child in order; the first match wins, and a
        // branch with no match yields null.
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The choice of the bottom pop-up, once a window shows it.
     */
    private static TextView popupItem() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View item = find(windows.getRootView(name), R.id.tv_popup_bottom_single_choose);
            // isShown skips a matching item when it or any ancestor is hidden.
            if (item != null && item.isShown()) {
                return (TextView) item;
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void faceIsShownFullScreenAndReplaced() throws Exception {
        // Row 3 of the sorted roster is 张小明, child 1 on the server.
        StudentDetailActivity detail = detail(3);
        ImageView header = detail.findViewById(R.id.iv_stud_header);
        int before = servedColour(server, "face/1.png");
        // The header loads asynchronously, so its centre pixel is polled until it matches the
        // colour of the served face file.
        AppHost.await(() -> centre(header) == before);

        header.performClick();
        ViewFaceActivity face = next(ViewFaceActivity.class);
        assertEquals("人脸信息", text(face, R.id.tv_vt_title));
        ImageView full = face.findViewById(R.id.piv_view_face);
        AppHost.await(() -> centre(full) == before);

        face.findViewById(R.id.iv_vt_right).performClick();
        // The pop-up slides in on the clock of the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("更换人脸信息", popupItem().getText().toString());
        popupItem().performClick();
        // pick supplies a photo of this colour; its bytes are kept to compare with the upload.
        byte[] photo = pick(face, 0x1E88E5);

        // The new face path starts with face/upload- and replaces the seeded face/1.png.
        AppHost.await(() -> child(server, 1).get("faceImg").getAsString().startsWith("face/upload-"));
        assertArrayEquals(photo, fetch(server.store().url(child(server, 1).get("faceImg").getAsString())));
        // The picked colour, made opaque, must reach both the full-screen view and the detail
        // header, so the detail refreshes as well.
        AppHost.await(() -> centre(full) == 0xFF1E88E5 && centre(header) == 0xFF1E88E5);
        // Replacing the face leaves the child's name as it was.
        assertEquals("张小明", child(server, 1).get("name").getAsString());
    }
}
