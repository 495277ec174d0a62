/*
 * Carries the result of a user state check as optional message text plus an optional task to run.
 * Instances come from Builder, and VERIFIED, built with both fields null, stands for a check that
 * passed.
 */
package com.syririx.common.us;

/**
 * result of the user state check before grabbing an order.
 */
public class RobResult {

    /** verified all, can continue. */
    public static final RobResult VERIFIED = new Builder().build();

    private String text;
    private Runnable task;

    /**
     * Copies both fields from the builder, so setting values on the builder after build() does not
     * change this instance.
     */
    protected RobResult(Builder builder){
        this.text = builder.text;
        this.task = builder.task;
    }

    /**
     * Setters change the object in place, and on VERIFIED that changes the one instance every
     * caller shares.
     */
    public void setText(String text) {
        this.text = text;
    }
    public void setTask(Runnable task) {
        this.task = task;
    }
    public String getText() {
        return text;
    }
    public Runnable getTask() {
        return task;
    }

    public static class Builder{
        private String text;
        private Runnable task;
        public Builder setText(String text) {
            this.text = text;
            return this;
        }
        public Builder setTask(Runnable task) {
            this.task = task;
            return this;
        }
        public RobResult build(){
            return new RobResult(this);
        }
    }
}
