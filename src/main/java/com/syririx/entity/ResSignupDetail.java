package com.syririx.entity;

/**
 * 报名详情
 */
public class ResSignupDetail extends ResBase {
}
