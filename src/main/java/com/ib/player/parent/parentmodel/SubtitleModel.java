/*
 * Reads the subtitle search answer with Gson down three levels: data, then attributes, then files.
 * Each getter returns the parsed object or list as is, or null when its key is missing from the
 * JSON.
 */
package com.ib.player.parent.parentmodel;

import java.util.List;

/**
 * A subtitle search answer: data, each with attributes holding the language and the files.
 */
public class SubtitleModel {
    private List<DataModel> data;

    public List<DataModel> getDataModels() {
        return data;
    }

    public static class DataModel {
        private AttributesModel attributes;

        public AttributesModel getAttributesModel() {
            return attributes;
        }
    }

    public static class AttributesModel {
        private String language;
        private List<FileModel> files;

        public String getLanguage() {
            return language;
        }

        public List<FileModel> getFileModels() {
            return files;
        }
    }

    public static class FileModel {
        /**
         * An int, so a missing file_id reads as 0.
         */
        private int file_id;

        public int getFile_id() {
            return file_id;
        }
    }
}
