/*
 * Is both Gson-mapped and Parcelable. writeToParcel and the Parcel constructor move all thirteen
 * fields in one fixed order, and Android uses CREATOR to rebuild instances from that stream.
 * MIMEType is the only public field; the rest go through accessors, and several have a setter but
 * no getter.
 */
package com.bralatia.advisor.requestmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** A file attached to an activity; FileContent is the file in Base64. */
public class Attachment implements Parcelable {
    /**
     * Public, and also settable through setMIMEType; both paths write the same field.
     */
    @SerializedName("MIMEType")
    public String MIMEType;
    @SerializedName("Attachment")
    private String attachment;
    @SerializedName("FileType")
    private String fileType;
    @SerializedName("FileName")
    private String fileName;
    /**
     * Holds the whole file as Base64 text, and parcelling copies the full string. A large file can
     * therefore exceed Android's Binder transaction limit when this object is put into an Intent.
     */
    @SerializedName("FileContent")
    private String fileContent;
    /**
     * The primitive ints and the boolean default to 0 and false, so an unset id cannot be told
     * apart from a real 0.
     */
    @SerializedName("RecordId")
    private int recordId;
    @SerializedName("ActivityId")
    private int activityId;
    @SerializedName("ActiveFlag")
    private boolean activeFlag;
    @SerializedName("CreateUser")
    private int createUser;
    @SerializedName("UpdateUser")
    private int updateUser;
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("UpdateTime")
    private String updateTime;
    /**
     * The only boxed number here. It goes through writeValue/readValue so that a null survives the
     * round trip.
     */
    @SerializedName("AttachmentTypeId")
    private Integer attachmentTypeId;

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileContent() {
        return fileContent;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActiveFlag(boolean activeFlag) {
        this.activeFlag = activeFlag;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public void setUpdateUser(int updateUser) {
        this.updateUser = updateUser;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getAttachmentTypeId() {
        return attachmentTypeId;
    }

    public void setAttachmentTypeId(Integer attachmentTypeId) {
        this.attachmentTypeId = attachmentTypeId;
    }

    public void setMIMEType(String MIMEType) {
        this.MIMEType = MIMEType;
    }

    public Attachment() {
    }

    /**
     * Reads must match writeToParcel field for field and in the same order. A new field has to be
     * added at the same position in both methods, or every later field is read from the wrong
     * bytes.
     */
    protected Attachment(Parcel in) {
        MIMEType = in.readString();
        attachment = in.readString();
        fileType = in.readString();
        fileName = in.readString();
        fileContent = in.readString();
        recordId = in.readInt();
        activityId = in.readInt();
        // The boolean travels as an int, 1 for true and 0 for false, matching writeToParcel.
        activeFlag = in.readInt() != 0;
        createUser = in.readInt();
        updateUser = in.readInt();
        createTime = in.readString();
        updateTime = in.readString();
        // readValue returns an Object, which is cast back here; a written null reads back as null.
        attachmentTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(MIMEType);
        dest.writeString(attachment);
        dest.writeString(fileType);
        dest.writeString(fileName);
        dest.writeString(fileContent);
        dest.writeInt(recordId);
        dest.writeInt(activityId);
        dest.writeInt(activeFlag ? 1 : 0);
        dest.writeInt(createUser);
        dest.writeInt(updateUser);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeValue(attachmentTypeId);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR to rebuild both instances
     * and arrays.
     */
    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
}
