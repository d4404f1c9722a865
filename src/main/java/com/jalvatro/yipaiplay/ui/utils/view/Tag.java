package com.jalvatro.yipaiplay.ui.utils.view;

import java.io.Serializable;

/**
 * One chip of a TagListView: its id, the text shown and whether it is checked. Tags of product
 * type values also carry the id of their type.
 */
public class Tag implements Serializable {

    private int id;
    private String title;
    private boolean checked;
    private Long productTypeId;

    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public Tag(int id, String title, Long productTypeId) {
        this(id, title);
        this.productTypeId = productTypeId;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Long getProductTypeId() {
        return productTypeId;
    }
}
