/*
 * Stores a reading position for one book as four ints and a boolean, and can be written and read
 * with Java serialization. Every accessor only reads or writes its field; nothing checks that
 * chapter, page or offset are non-negative or consistent with one another.
 */
package com.jm.fight.mi.bean;

import java.io.Serializable;

public class BookRecordBean implements Serializable {

	/**
	 * A fixed serialVersionUID lets stored instances load after recompiling. Adding a field is
	 * tolerated, but renaming one silently drops its stored value, and changing a field's type
	 * makes old data fail to load.
	 */
	private static final long serialVersionUID = 2765756394111677625L;
	private int bookId;
    private int lastChapter;
    private int lastPage;
    private int lastPositionY;
    private boolean isScrollReadType;

    public int getBookId() {
        return bookId;
    }

    public int getLastChapter() {
        return lastChapter;
    }

    public int getLastPage() {
        return lastPage;
    }

    public int getLastPositionY() {
        return lastPositionY;
    }

    public boolean isScrollReadType() {
        return isScrollReadType;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setLastChapter(int lastChapter) {
        this.lastChapter = lastChapter;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public void setLastPositionY(int lastPositionY) {
        this.lastPositionY = lastPositionY;
    }

    /**
     * The parameter drops the is prefix but still writes the isScrollReadType field; together with
     * isScrollReadType() this forms the scrollReadType boolean property.
     */
    public void setScrollReadType(boolean scrollReadType) {
        isScrollReadType = scrollReadType;
    }
}
