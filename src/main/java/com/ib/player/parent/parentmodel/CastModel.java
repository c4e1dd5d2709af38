package com.ib.player.parent.parentmodel;

/**
 * One actor of a movie's credits: name, role and the path of the picture.
 */
public class CastModel {
    private String name;
    private String character;
    private String profile_path;

    public String getName() {
        return name;
    }

    public String getCharacter() {
        return character;
    }

    public String getProfile_path() {
        return profile_path;
    }
}
