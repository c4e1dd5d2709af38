package com.ib.player.parent.parentmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A live, VOD or series category (get_*_categories), or a portal's genre (id, title). The fixed
 * entries use the ids "all_id", "fav_id", "resume_id" and "lock_id".
 */
public class CategoryModel implements Serializable {
    @SerializedName(value = "category_id", alternate = "id")
    private String id;
    @SerializedName(value = "category_name", alternate = "title")
    private String name;
    private int catch_size;

    public CategoryModel() {
    }

    public CategoryModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCatch_size(int catch_size) {
        this.catch_size = catch_size;
    }
}
