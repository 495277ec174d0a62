// Stand-in for the heaven7 java-base library: VisibleForTest marks members kept for tests.
package com.heaven7.java.base.anno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VisibleForTest {
}
