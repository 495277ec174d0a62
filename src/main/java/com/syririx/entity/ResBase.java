/*
 * Adds nothing to BaseSelector; ResBill, ResCar and ResCertificationDetail extend it and get only
 * what BaseSelector provides.
 */
package com.syririx.entity;

import com.heaven7.adapter.BaseSelector;

public class ResBase extends BaseSelector {
}
