/*
 * Data holders for a grouped list. `ItemGroup` is a list entry with a type code, a group name and
 * its `BookInfo` entries. Through `MultiItemEntity`, a multi-type adapter reads `getItemType` to
 * pick the layout for each entry. `BookInfo` holds one book's cover, remark, tag, category ids,
 * author, hots and id, all as strings.
 */
package com.jm.fight.mi.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ItemGroup implements MultiItemEntity {
    private int itemType;
    private String name;
    private List<BookInfo> items;
    /**
     * No constructor or setter touches this field, so it stays 0 until a caller assigns it.
     */
    public int itemIndex;

    public void setName(String str) {
        name = str;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Leaves `itemType` at 0 and `name` and `items` null.
     */
    public ItemGroup() {
    }

    /**
     * `items` stays null here, so `getItems` returns null until `setItems` is called.
     */
    public ItemGroup(int itemType, String str) {
        this.itemType = itemType;
        this.name = str;
    }

    public List<BookInfo> getItems() {
        return items;
    }

    public void setItems(List<BookInfo> items) {
        // Stores the caller's list reference, so later changes to that list show through
        // `getItems`.
        this.items = items;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Static nested, so instances carry no reference to an enclosing `ItemGroup` and can be
     * serialized on their own.
     */
    public static class BookInfo implements Serializable {
        private String coverpic;
        private String remark;
        private String tag;
        private String cateids;
        private String author;
        private String hots;
        private String id;

        public String getAuthor() {
            return author;
        }

        public String getCateids() {
            return cateids;
        }

        public String getCoverpic() {
            return coverpic;
        }

        public String getHots() {
            return hots;
        }

        public String getId() {
            return id;
        }

        public String getRemark() {
            return remark;
        }

        public String getTag() {
            return tag;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCateids(String cateids) {
            this.cateids = cateids;
        }

        public void setCoverpic(String coverpic) {
            this.coverpic = coverpic;
        }

        public void setHots(String hots) {
            this.hots = hots;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Leaves every field null.
         */
        public BookInfo() {
        }

        /**
         * Arguments go in the order coverpic, remark, tag, cateids, author, hots, id. Because all
         * are strings, swapped arguments still compile.
         */
        public BookInfo(String coverpic, String remark, String tag, String cateids, String author, String hots, String id) {
            this.coverpic = coverpic;
            this.remark = remark;
            this.tag = tag;
            this.cateids = cateids;
            this.author = author;
            this.hots = hots;
            this.id = id;
        }
    }
}
