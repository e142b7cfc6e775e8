/*
 * Holds one filter name, set by FilterShopActivity.readGroups; toString shows it inside the class
 * label.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop.json;

import java.io.Serializable;

/** One filter of a filter-shop group. */
public class JsonFilterGroupData implements Serializable {
    public String filterName;

    @Override
    public String toString() {
        return "JsonFilterGroupData[ filterName: " + filterName + " ]";
    }
}
