/*
 * An abstract type that fixes IViewGetter's type parameter to ItemInfoView and adds nothing else.
 */
package com.melredor.business.utils;

import com.melredor.view.ItemInfoView;
import com.heaven7.core.util.viewhelper.action.IViewGetter;

public abstract class ItemViewGetter implements IViewGetter<ItemInfoView> {
}
