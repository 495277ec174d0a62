// Stand-in for the heaven7 adapter library: ISelectable is an item that carries a selected flag.
package com.heaven7.adapter;

public interface ISelectable {

    void setSelected(boolean selected);

    boolean isSelected();
}
