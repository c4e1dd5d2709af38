package com.ib.player.parent.parentmodel;

import java.io.Serializable;

/** One language of assets/languages.json: its code (e.g. "en"), its name and its UI words. */
public class LanguageModel implements Serializable {
    private String code;
    private String name;
    private WordModels words;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public WordModels getWords() {
        return words;
    }
}
