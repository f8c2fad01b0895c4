/*
 * Serializable data holder for one ungrouped photo, with plain getters and setters and no logic.
 * Identifiers and counts are boxed Integers, so any of them can be null when unset. isdel and
 * md5Code are typed Object, which leaves their shape open. The nested Children type holds an int
 * id, a name and a checked flag.
 */
package com.uni.huluzai_teacher.nogroup;

import java.io.Serializable;

public class NoGroupBean implements Serializable {
    /**
     * Fixed so that serialized instances stay compatible while the fields are unchanged; changing
     * the value makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -5178256500381117306L;

    /**
     * NoGroupActivity reads classId and id to address delete, category, publish and
     * student-tagging requests for this photo.
     */
    private Integer classId;
    private Integer id;
    /**
     * Kept as a String; NoGroupActivity sends categories to the presenter as strings built from
     * ints.
     */
    private String imageCategory;
    private Integer imageModel;
    private String imageOriginName;
    private String imageUuid;
    private String createDate;
    private String updateDate;
    private String isgroups;
    private Object isdel;
    private Object md5Code;
    /**
     * NoGroupActivity's preview opens this URL in the network gallery.
     */
    private String imageUrl;
    private String thumbnailUrl;
    /**
     * A plain String here, unlike the structured list that NoGroupChildrenBean carries for tagging
     * requests.
     */
    private String children;
    private Integer releaseStatus;

    public String getChildren() {
        return children;
    }

    public Integer getClassId() {
        return classId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Integer getId() {
        return id;
    }

    public String getImageCategory() {
        return imageCategory;
    }

    public Integer getImageModel() {
        return imageModel;
    }

    public String getImageOriginName() {
        return imageOriginName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public Object getIsdel() {
        return isdel;
    }

    public String getIsgroups() {
        return isgroups;
    }

    public Object getMd5Code() {
        return md5Code;
    }

    public Integer getReleaseStatus() {
        return releaseStatus;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageCategory(String imageCategory) {
        this.imageCategory = imageCategory;
    }

    public void setImageModel(Integer imageModel) {
        this.imageModel = imageModel;
    }

    public void setImageOriginName(String imageOriginName) {
        this.imageOriginName = imageOriginName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public void setIsdel(Object isdel) {
        this.isdel = isdel;
    }

    public void setIsgroups(String isgroups) {
        this.isgroups = isgroups;
    }

    public void setMd5Code(Object md5Code) {
        this.md5Code = md5Code;
    }

    public void setReleaseStatus(Integer releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Unboxed counterpart of NoGroupChildrenBean.ChildrenBean, so id and checked default to 0 and
     * false rather than null.
     */
    public static class Children implements Serializable {
        private static final long serialVersionUID = -4176765363552479094L;
        private int id;
        private String name;
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
