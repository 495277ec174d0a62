/*
 * Declares no fields or methods, so it adds no state or behavior to anything that extends it.
 */
package com.syririx.entity;

public class ReqBase {

}
