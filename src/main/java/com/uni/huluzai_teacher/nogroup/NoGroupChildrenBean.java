/*
 * Serializable request payload for tagging students on a photo: string class and image ids plus a
 * list of ChildrenBean entries, each with an id, name and checked flag. NoGroupActivity fills it
 * from the student chooser's result, marking every entry checked, then hands it to the presenter.
 */
package com.uni.huluzai_teacher.nogroup;

import java.io.Serializable;
import java.util.List;

public class NoGroupChildrenBean implements Serializable {

    private static final long serialVersionUID = 5721943679592408404L;

    /**
     * The ids are Strings here, whereas NoGroupBean stores them as Integers; NoGroupActivity
     * converts them by string concatenation.
     */
    private String classId;
    private String imageId;
    private List<ChildrenBean> children;

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public String getClassId() {
        return classId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public static class ChildrenBean implements Serializable {

        private static final long serialVersionUID = 6495206170484556586L;

        /**
         * Boxed types, so unset fields are null rather than false or 0.
         */
        private Boolean checked;
        private Integer id;
        private String name;

        public Boolean getChecked() {
            return checked;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setChecked(Boolean checked) {
            this.checked = checked;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
