/*
 * Holds the route path strings that ARouter navigation resolves, with nested interfaces that name
 * the extra keys each screen's launch carries. The sender and the receiver must use the same
 * constant, because a path or key that differs on either side finds nothing. Several constant
 * names differ from their values, so callers should use the constants rather than retype the
 * strings.
 */
package com.uni.huluzai_teacher.router;

@SuppressWarnings("all")
public class TeacherRouter {

    public static final String ACTIVITY_LOGIN = "/teacher/login/LoginActivity";
    public static final String ACTIVITY_MAIN = "/teacher/main/MainActivity";
    public static final String ACTIVITY_MOMENT = "/teacher/moment/MomentActivity";
    public static final String ACTIVITY_VIDEO = "/teacher/video/VideoActivity";
    public static final String ACTIVITY_RECODER = "/teacher/recoder/CheckRecoderActivity";
    public static final String ACTIVITY_STUDENT_DETAIL = "/teacher/myclass/detail/StudentDetailActivity";
    /**
     * ACTIVITY_CLASS points at the student-info screen path, not at a class screen.
     */
    public static final String ACTIVITY_CLASS = "/teacher/student/info/StudentInfoActivity";
    public static final String ACTIVITY_ADD_STU = "/teacher/myclass/add/AddStudentActivity";
    public static final String ACTIVITY_STU_UPDATE = "/teacher/myclass/update/base/StudentUpdateActivity";
    public static final String ACTIVITY_VIEW_FACE = "/teacher/myclass/update/face/ViewFaceActivity";
    public static final String ACTIVITY_CHOOSE_STUDENT = "/teacher/student/info/choose/StudentChooseActivity";
    public static final String ACTIVITY_STATISTICS = "/teacher/statistics/StatisticsActivity";
    public static final String ACTIVITY_ALL_PIC = "/teacher/allpic/AllPicActivity";
    public static final String ACTIVITY_MESSAGE_DETAIL = "/teacher/message/detail/MessageDetailActivity";
    public static final String ACTIVITY_STUDENT_PAGE_V2 = "/teacher/student/page_v2/StudentPageV2Activity";

    /**
     * Fragment paths, used for fragments that are fetched through the router rather than started
     * as activities.
     */
    public static final String FRAG_STU_VIDEO = "/teacher/student/page_v2/video/StuPageVideoFragment";
    public static final String FRAG_STU_IMG = "/teacher/student/page_v2/img/StuPageImgFragment";


    public interface ActivityAllPicParams {
        String img = "img";
        /**
         * The datetime key carries the extra name "date", not "datetime".
         */
        String datetime = "date";
        String time = "time";
        String type = "type";


    }

    public interface ActivityVideoParams {
        String videoId = "videoId";
        String change = "change";
        String checkResult = "checkResult";

    }

    public interface ActivityStuDetailParams {
        String id="id";

    }

    public interface FragStuPageV2Params {
        String id="id";

    }

    public interface ActivityViewFaceParams {
        /**
         * Here and in ActivityStuUpdateParams the id key is the string "childId", while
         * ActivityStuDetailParams and FragStuPageV2Params use plain "id".
         */
        String id = "childId";
        String url = "url";
        String others = "others";
    }

    public interface ActivityStuUpdateParams {
        String params = "params";
        String type = "type";
        String id = "childId";
        String others = "others";
        String title = "title";
    }
}
