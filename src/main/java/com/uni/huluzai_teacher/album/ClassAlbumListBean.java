/*
 * Holds one group of unpublished class photos: the group name, child and class ids, face images, a
 * category and the group's pictures. ClassAlbumFragment reads it from the list reply: groupName
 * titles the gallery, childId and every ImageListBean.imageId form a publish request, and imageUrl
 * feeds the full-size gallery. Besides the data, a group can carry a
 * ClassAlbumRvAdapter.AlbumRvAdapter reference, stored and returned by its own getter and setter.
 * ImageListBean describes one picture, with several fields typed Object so they take any value
 * without conversion.
 */
package com.uni.huluzai_teacher.album;

import java.util.List;

public class ClassAlbumListBean {
  /**
   * Sent as the publish target when the fragment publishes this group.
   */
  private int childId;
  private int classId;
  private String faceImg;
  private String faceImgSlt;
  /**
   * Shown as the gallery title when a picture of this group is opened.
   */
  private String groupName;
  private int imageCategory;
  /**
   * The fragment iterates this list for image URLs and ids and counts it for the publish dialogs.
   */
  private List<ImageListBean> imageList;
  /**
   * Holds an adapter object next to the group's data; no getter here builds or changes it.
   */
  private ClassAlbumRvAdapter.AlbumRvAdapter albumRvAdapter;
  private String headImg;

  public ClassAlbumRvAdapter.AlbumRvAdapter getAlbumRvAdapter() {
    return albumRvAdapter;
  }

  public int getChildId() {
    return childId;
  }

  public int getClassId() {
    return classId;
  }

  public String getFaceImg() {
    return faceImg;
  }

  public String getFaceImgSlt() {
    return faceImgSlt;
  }

  public String getGroupName() {
    return groupName;
  }

  public int getImageCategory() {
    return imageCategory;
  }

  public List<ImageListBean> getImageList() {
    return imageList;
  }

  public void setAlbumRvAdapter(ClassAlbumRvAdapter.AlbumRvAdapter albumRvAdapter) {
    this.albumRvAdapter = albumRvAdapter;
  }

  public void setChildId(int childId) {
    this.childId = childId;
  }

  public void setClassId(int classId) {
    this.classId = classId;
  }

  public void setFaceImg(String faceImg) {
    this.faceImg = faceImg;
  }

  public void setFaceImgSlt(String faceImgSlt) {
    this.faceImgSlt = faceImgSlt;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public void setImageCategory(int imageCategory) {
    this.imageCategory = imageCategory;
  }

  public void setImageList(List<ImageListBean> imageList) {
    this.imageList = imageList;
  }

  /**
   * One picture in a group; the fragment reads only imageId and imageUrl from it.
   */
  public static class ImageListBean {
    /**
     * Fields typed Object carry no fixed type, so callers must cast whatever they hold.
     */
    private Object appId;
    private int batchId;
    private int childId;
    private Object childName;
    private int classId;
    private int imageCategory;
    /**
     * Collected into the imageIds of a publish request.
     */
    private int imageId;
    /**
     * Full-size address used by the gallery, as opposed to thumbnailUrl.
     */
    private String imageUrl;
    private Object ip;
    private Object pager;
    private String pictureName;
    private Object pictureVos;
    private Object platform;
    private Object releaseTime;
    private Object sessionId;
    private String thumbnailUrl;
    private Object versionCode;

    public Object getAppId() {
      return appId;
    }

    public int getBatchId() {
      return batchId;
    }

    public int getChildId() {
      return childId;
    }

    public Object getChildName() {
      return childName;
    }

    public int getClassId() {
      return classId;
    }

    public int getImageCategory() {
      return imageCategory;
    }

    public int getImageId() {
      return imageId;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public Object getIp() {
      return ip;
    }

    public Object getPager() {
      return pager;
    }

    public String getPictureName() {
      return pictureName;
    }

    public Object getPictureVos() {
      return pictureVos;
    }

    public Object getPlatform() {
      return platform;
    }

    public Object getReleaseTime() {
      return releaseTime;
    }

    public Object getSessionId() {
      return sessionId;
    }

    public String getThumbnailUrl() {
      return thumbnailUrl;
    }

    public Object getVersionCode() {
      return versionCode;
    }

    public void setAppId(Object appId) {
      this.appId = appId;
    }

    public void setBatchId(int batchId) {
      this.batchId = batchId;
    }

    public void setChildId(int childId) {
      this.childId = childId;
    }

    public void setChildName(Object childName) {
      this.childName = childName;
    }

    public void setClassId(int classId) {
      this.classId = classId;
    }

    public void setImageCategory(int imageCategory) {
      this.imageCategory = imageCategory;
    }

    public void setImageId(int imageId) {
      this.imageId = imageId;
    }

    public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    public void setIp(Object ip) {
      this.ip = ip;
    }

    public void setPager(Object pager) {
      this.pager = pager;
    }

    public void setPictureName(String pictureName) {
      this.pictureName = pictureName;
    }

    public void setPictureVos(Object pictureVos) {
      this.pictureVos = pictureVos;
    }

    public void setPlatform(Object platform) {
      this.platform = platform;
    }

    public void setReleaseTime(Object releaseTime) {
      this.releaseTime = releaseTime;
    }

    public void setSessionId(Object sessionId) {
      this.sessionId = sessionId;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
      this.thumbnailUrl = thumbnailUrl;
    }

    public void setVersionCode(Object versionCode) {
      this.versionCode = versionCode;
    }
  }
}
