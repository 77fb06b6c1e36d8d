/*
 * Holds a String ChartHTML with an ErrorCode and ErrorMessage; the chart text is kept as raw
 * markup and is neither parsed nor escaped here.
 */
package com.app.eyepatient.responseModel;

public class ScoreLogGraphResponse {
    /**
     * Returned unchanged by getChartHTML, so a consumer that displays it receives the stored
     * markup as is and must handle null when never set.
     */
    private String ChartHTML;
    private int ErrorCode;
    private String ErrorMessage;

    public String getChartHTML() {
        return ChartHTML;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setChartHTML(String ChartHTML) {
        this.ChartHTML = ChartHTML;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }
}
