/*
 * Serializable record of one filter group: a class name, a list of sub-group records and a
 * separate count, which toString renders on one line.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop.json;

import java.io.Serializable;
import java.util.ArrayList;

public class JsonFilterData implements Serializable {

    public static final long serialVersionUID = -4629181588039377356L;

    public String filterGroupClass;
    public ArrayList<JsonFilterGroupData> filterGroupSubClass;
    /**
     * Set independently; nothing here keeps it equal to filterGroupSubClass.size().
     */
    public int filterGroupSubClassAmount;

    @Override
    public String toString() {
        StringBuilder postBuilder = new StringBuilder();
        postBuilder.append("JsonFilterData[ ");
        postBuilder.append(" filterGroupClass: ").append(filterGroupClass);

        // A null list is omitted, while a null filterGroupClass still prints as "null".
        if(filterGroupSubClass!=null){
            postBuilder.append(" filterGroupSubClass: ").append(filterGroupSubClass);
        }
        postBuilder.append(" filterGroupSubClassAmount: ").append(filterGroupSubClassAmount).append(" ]");
        return postBuilder.toString();
    }
}
