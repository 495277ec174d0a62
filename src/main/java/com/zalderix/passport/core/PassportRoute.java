/*
 * Declares a passport-package subtype of RouteUtil that adds no members.
 */
package com.zalderix.passport.core;

import com.zalderix.common.utils.RouteUtil;

public class PassportRoute extends RouteUtil {
}
