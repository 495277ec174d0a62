/*
 * Describes a selectable good-type entry: a type number, an icon resource and label text.
 */
package com.melredor.home.module;

import android.content.Context;

import com.heaven7.adapter.ISelectable;

public interface GoodsTypeDelegate extends ISelectable {

    int getGoodType();

    int getIconResId();

    String getTypeText(Context context);
}
