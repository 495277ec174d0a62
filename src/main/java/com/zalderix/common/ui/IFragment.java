package com.zalderix.common.ui;

/**
 * a fragment which can refresh or reload its data.
 */
public interface IFragment {

    /**
     * refresh the data.
     */
    void refresh();

    /**
     * refresh with the data.
     * @param data the data
     */
    void refresh(Object data);

    /**
     * reload the part of the page which is marked by the tag.
     * @param tag the tag
     */
    void reload(int tag);
}
