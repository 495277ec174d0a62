/*
 * Holds a face comparison result: an error code and a nested result with the similarity score.
 */
package com.syririx.entity;

/**
 * 人脸比对结果
 */
public class ResFaceVerify {

    /**
     * The field keeps the underscore form error_code, and its accessors are named after it.
     */
    private int error_code;
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * A double that stays 0 when no result value is set.
         */
        private double score;

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }
}
