/*
 * Holds HTTP outcomes. Result pairs a request code with the response text, and ResultError adds an
 * error code.
 */
package com.dalvifen.training.bean;

public class HttpBean {

    public static class Result {
        public int requestCode;
        public String resultString;

        public Result(int requestCode, String resultString) {
            this.requestCode = requestCode;
            this.resultString = resultString;
        }
    }

    /**
     * A ResultError is also a Result, so code that receives Result must check its type before
     * reading errorCode.
     */
    public static class ResultError extends Result {
        public int errorCode;

        public ResultError(int requestCode, String resultString, int errorCode) {
            super(requestCode, resultString);
            this.errorCode = errorCode;
        }
    }

    /**
     * Intended values for ResultError.errorCode.
     */
    public static final int CODE_ERROR_NONET = 16;
    public static final int CODE_ERROR_FAIL = 17;
}
