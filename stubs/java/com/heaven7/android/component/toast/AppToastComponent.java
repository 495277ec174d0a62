// Stand-in for the heaven7 android-component library: the toast component of an activity.
package com.heaven7.android.component.toast;

/**
 * The window an activity shows its short notices in.
 */
public interface AppToastComponent extends IWindow {
}
