package com.brinelin.imageeditlibrary.editimage.FilterShop.json;

import java.io.Serializable;

/** One sub-group of a filter-shop group (JsonFilterData.filterGroupSubClass). */
public class JsonFilterGroupData implements Serializable {
    public static final long serialVersionUID = 1L;
}
