/*
 * Pairs one String with a list of Strings; the list starts as an empty ArrayList, so
 * getLineContent is non-null unless setLineContent(null) is called.
 */
package com.jm.fight.mi.bean;

import java.util.ArrayList;
import java.util.List;

public class CharptCachBean {

    private String contentString;
    private List<String> lineContent = new ArrayList<>();

    public String getContentString() {
        return contentString;
    }

    public List<String> getLineContent() {
        return lineContent;
    }

    public void setContentString(String contentString) {
        this.contentString = contentString;
    }

    public void setLineContent(List<String> lineContent) {
        this.lineContent = lineContent;
    }
}
