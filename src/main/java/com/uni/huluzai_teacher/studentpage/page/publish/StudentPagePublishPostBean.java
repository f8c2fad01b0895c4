package com.uni.huluzai_teacher.studentpage.page.publish;

import com.uni.huluzai_teacher.studentpage.page_v2.img.StuPageImgPostBean;

/**
 * Request body of a child's published photos in the old child page: the same as the new page's.
 */
@Deprecated
public class StudentPagePublishPostBean extends StuPageImgPostBean {
}
