// Stand-in for the heaven7 adapter library: BaseSelector is the plain ISelectable base of list items.
package com.heaven7.adapter;

public class BaseSelector implements ISelectable {

    private boolean selected;

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
}
