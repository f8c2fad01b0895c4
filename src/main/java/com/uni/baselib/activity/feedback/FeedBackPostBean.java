/*
 * Holds the four values of one feedback submission. FeedBackPresenter turns it into a JSON string
 * with GsonUtils and posts it as the request body.
 */
package com.uni.baselib.activity.feedback;

/**
 * The body of a feedback submission.
 */
public class FeedBackPostBean {
    private String userType;
    private String userId;
    private int feedbackType;
    private String feedbackContext;

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setFeedbackContext(String feedbackContext) {
        this.feedbackContext = feedbackContext;
    }
}
