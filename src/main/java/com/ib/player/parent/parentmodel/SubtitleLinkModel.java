package com.ib.player.parent.parentmodel;

/**
 * The subtitle service's download answer: the link of the subtitle file.
 */
public class SubtitleLinkModel {
    private String link;

    public String getLink() {
        return link;
    }
}
