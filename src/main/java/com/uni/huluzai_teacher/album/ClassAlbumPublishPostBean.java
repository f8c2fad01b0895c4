/*
 * Request body that publishAlbumSingle serializes with GsonUtils: childId holds a child id, or the
 * class id for category 2, where its key is renamed to classId, and imageIds lists the pictures to
 * publish.
 */
package com.uni.huluzai_teacher.album;

import java.util.List;

class ClassAlbumPublishPostBean {

    /**
     * childId : 1001
     * imageIds : [23,24,25]
     */

    private int childId;
    private List<Integer> imageIds;

    public int getChildId() {
        return childId;
    }

    public List<Integer> getImageIds() {
        return imageIds;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public void setImageIds(List<Integer> imageIds) {
        this.imageIds = imageIds;
    }
}
