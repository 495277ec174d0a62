package com.melredor.home.bean;

import com.heaven7.adapter.BaseSelector;

import java.util.List;

/**
 * a place of the location tree: a province has cities as children, a city has areas (counties).
 */
public class LocationAsset extends BaseSelector {

    private String label;
    private List<LocationAsset> children;

    public String getLabel() {
        return label;
    }

    /**
     * @return the children, null for an area.
     */
    public List<LocationAsset> getChildren() {
        return children;
    }
}
