/*
 * Pairs a title with a list of Tag objects, starting with an empty list so reading the tags never
 * gives null unless setmTags is passed null.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.ui.utils.view.Tag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductSelecType implements Serializable {
    private String title;
    private List<Tag> mTags = new ArrayList<Tag>();

    public ProductSelecType() {
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the live list, so tags a caller adds show up in the bean.
     */
    public List<Tag> getmTags() {
        return mTags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setmTags(List<Tag> mTags) {
        this.mTags = mTags;
    }
}
