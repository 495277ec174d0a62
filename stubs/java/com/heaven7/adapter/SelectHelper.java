// Stand-in for the heaven7 adapter library: SelectHelper keeps the selected item positions (single or multi mode) in step with the items' ISelectable flags.
package com.heaven7.adapter;

import java.util.ArrayList;
import java.util.List;

public class SelectHelper<T extends ISelectable> {

    static final int SELECT_MODE_SINGLE = 1;

    private final AdapterManager<T> mManager;
    private final int mSelectMode;
    /** item indexes, in the order they were selected */
    private final List<Integer> mSelectPositions = new ArrayList<>();

    SelectHelper(AdapterManager<T> manager, int selectMode) {
        this.mManager = manager;
        this.mSelectMode = selectMode;
    }

    /** Reads the selected positions from the items' flags (single mode keeps the first). */
    void initSelectPositions() {
        mSelectPositions.clear();
        List<T> items = mManager.getItems();
        for (int i = 0, size = items.size(); i < size; i++) {
            if (items.get(i).isSelected()) {
                mSelectPositions.add(i);
                if (mSelectMode == SELECT_MODE_SINGLE) {
                    break;
                }
            }
        }
    }

    /** Selects the item; in single mode the item selected before is unselected. */
    public void select(int position) {
        if (mSelectPositions.contains(position)) {
            return;
        }
        if (mSelectMode == SELECT_MODE_SINGLE) {
            for (Integer old : new ArrayList<>(mSelectPositions)) {
                unselect(old);
            }
        }
        mManager.getItemAt(position).setSelected(true);
        mSelectPositions.add(position);
        mManager.notifyItemChanged(position);
    }

    /** Unselects a selected item, else selects it as {@link #select(int)} does. */
    public void toggleSelect(int position) {
        if (mSelectPositions.contains(position)) {
            unselect(position);
        } else {
            select(position);
        }
    }

    private void unselect(int position) {
        mSelectPositions.remove(Integer.valueOf(position));
        if (position < mManager.getItemSize()) {
            mManager.getItemAt(position).setSelected(false);
            mManager.notifyItemChanged(position);
        }
    }

    /** @return the (first) selected item, or null */
    public T getSelectedItem() {
        if (mSelectPositions.isEmpty()) {
            return null;
        }
        return mManager.getItemAt(mSelectPositions.get(0));
    }

    /** @return the selected positions; empty when nothing is selected */
    public int[] getSelectPosition() {
        int[] positions = new int[mSelectPositions.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = mSelectPositions.get(i);
        }
        return positions;
    }

    /** Forgets the recorded positions; the items' flags are left as they are. */
    public void clearSelectedPosition() {
        mSelectPositions.clear();
    }
}
