/*
 * Holds a notes response read by Gson. The "Data" array becomes Datum entries, one per note,
 * carrying its title, content, colour label, privacy flag, sort position, ids, and optional
 * account, portfolio and attachment details. Each field is bound to its JSON key by
 * @SerializedName and marked @Expose. The class has only getters and setters, so values pass
 * through unchanged in both directions.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotesModel extends GlobalModel {
    /**
     * Null rather than an empty list when the JSON has no "Data" key.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }



    /**
     * One note as sent in the "Data" array; nothing here validates or links the ids, colours or
     * attachment fields, so each value is exactly what the JSON held, or null when its key was
     * missing.
     */
    public class Datum {

        /**
         * Being static, it is skipped by Gson by default and never read from or written to the
         * JSON.
         */
        private static final long serialVersionUID = -5062116126464692121L;
        /**
         * Fields typed as Object take whatever JSON value arrives: with Gson's defaults a string
         * stays a String, a number becomes a Double and a JSON object becomes a map, so callers
         * must check the runtime type before casting. For example, an AccountNr of 12 comes back
         * as the Double 12.0, not an Integer.
         */
        @SerializedName("AccountName")
        @Expose
        private Object accountName;
        @SerializedName("AccountNr")
        @Expose
        private Object accountNr;
        @SerializedName("AttachmentData")
        @Expose
        private Object attachmentData;

        @SerializedName("AttachmentType")
        @Expose
        private Object attachmentType;
        @SerializedName("AttachmentTypeId")
        @Expose
        private Object attachmentTypeId;
        /**
         * Color, ColorLabel and ColorLabelId arrive as three separate values; changing one through
         * its setter does not update the other two.
         */
        @SerializedName("Color")
        @Expose
        private String color;
        @SerializedName("ColorLabel")
        @Expose
        private String colorLabel;
        @SerializedName("ColorLabelId")
        @Expose
        private Integer colorLabelId;
        /**
         * Kept as the raw JSON string; no date parsing happens here, so its format is whatever the
         * JSON holds.
         */
        @SerializedName("CreationDate")
        @Expose
        private String creationDate;
        @SerializedName("DmsNodeReference")
        @Expose
        private Object dmsNodeReference;
        @SerializedName("FileName")
        @Expose
        private Object fileName;
        /**
         * A Boolean that is null when the key is absent; unboxing it directly as a boolean then
         * throws NullPointerException.
         */
        @SerializedName("IsPrivate")
        @Expose
        private Boolean isPrivate;
        @SerializedName("NoteContent")
        @Expose
        private String noteContent;
        @SerializedName("NoteId")
        @Expose
        private Integer noteId;
        @SerializedName("NoteTitle")
        @Expose
        private String noteTitle;
        @SerializedName("ObjectId")
        @Expose
        private Integer objectId;
        @SerializedName("ObjectTypeId")
        @Expose
        private Integer objectTypeId;
        @SerializedName("PortfolioName")
        @Expose
        private Object portfolioName;
        @SerializedName("PortfolioNr")
        @Expose
        private Object portfolioNr;
        /**
         * Only stored; the Data list keeps the JSON array order and is not sorted by this value
         * here.
         */
        @SerializedName("SortOrder")
        @Expose
        private Integer sortOrder;

        public Integer getNoteId() {
            return noteId;
        }

        public void setNoteId(Integer noteId) {
            this.noteId = noteId;
        }

        public String getNoteTitle() {
            return noteTitle;
        }

        public void setNoteTitle(String noteTitle) {
            this.noteTitle = noteTitle;
        }

        public String getNoteContent() {
            return noteContent;
        }

        public void setNoteContent(String noteContent) {
            this.noteContent = noteContent;
        }

        public Object getDmsNodeReference() {
            return dmsNodeReference;
        }

        public void setDmsNodeReference(Object dmsNodeReference) {
            this.dmsNodeReference = dmsNodeReference;
        }

        public Object getAttachmentTypeId() {
            return attachmentTypeId;
        }

        public void setAttachmentTypeId(Object attachmentTypeId) {
            this.attachmentTypeId = attachmentTypeId;
        }

        public Object getFileName() {
            return fileName;
        }

        public void setFileName(Object fileName) {
            this.fileName = fileName;
        }

        public Integer getColorLabelId() {
            return colorLabelId;
        }

        public void setColorLabelId(Integer colorLabelId) {
            this.colorLabelId = colorLabelId;
        }

        public String getColorLabel() {
            return colorLabel;
        }

        public void setColorLabel(String colorLabel) {
            this.colorLabel = colorLabel;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public Integer getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(Integer sortOrder) {
            this.sortOrder = sortOrder;
        }

        public Integer getObjectTypeId() {
            return objectTypeId;
        }

        public void setObjectTypeId(Integer objectTypeId) {
            this.objectTypeId = objectTypeId;
        }

        public Integer getObjectId() {
            return objectId;
        }

        public void setObjectId(Integer objectId) {
            this.objectId = objectId;
        }

        public Boolean getIsPrivate() {
            return isPrivate;
        }

        public void setIsPrivate(Boolean isPrivate) {
            this.isPrivate = isPrivate;
        }

        public String getCreationDate() {
            return creationDate;
        }

        public void setCreationDate(String creationDate) {
            this.creationDate = creationDate;
        }

        public Object getAccountName() {
            return accountName;
        }

        public void setAccountName(Object accountName) {
            this.accountName = accountName;
        }

        public Object getAccountNr() {
            return accountNr;
        }

        public void setAccountNr(Object accountNr) {
            this.accountNr = accountNr;
        }

        public Object getPortfolioName() {
            return portfolioName;
        }

        public void setPortfolioName(Object portfolioName) {
            this.portfolioName = portfolioName;
        }

        public Object getPortfolioNr() {
            return portfolioNr;
        }

        public void setPortfolioNr(Object portfolioNr) {
            this.portfolioNr = portfolioNr;
        }

        public Object getAttachmentType() {
            return attachmentType;
        }

        public void setAttachmentType(Object attachmentType) {
            this.attachmentType = attachmentType;
        }

        public Object getAttachmentData() {
            return attachmentData;
        }

        public void setAttachmentData(Object attachmentData) {
            this.attachmentData = attachmentData;
        }

    }


}
