package com.melredor.home.bean;

/**
 * The data of a call whose result only tells success; it carries no field.
 */
public class SimpleData {
}
