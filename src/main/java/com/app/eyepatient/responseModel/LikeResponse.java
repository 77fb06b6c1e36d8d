/*
 * Reports the result of a like action: an error message and code, a LikeStatus flag and a
 * LikeCount, each stored and returned unchanged.
 */
package com.app.eyepatient.responseModel;

public class LikeResponse {

    private String ErrorMessage;
    private int ErrorCode;
    /**
     * LikeStatus defaults to false and LikeCount to 0, so an unfilled response looks like an
     * unliked item with no likes.
     */
    private boolean LikeStatus;
    private int LikeCount;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public boolean isLikeStatus() {
        return LikeStatus;
    }

    public void setLikeStatus(boolean LikeStatus) {
        this.LikeStatus = LikeStatus;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int LikeCount) {
        this.LikeCount = LikeCount;
    }
}
