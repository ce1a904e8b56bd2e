/*
 * Persistent folder record that greenDAO maps to a table and that screens pass to each other as a
 * Parcelable. The database stores the id, name, file count and the two times. The edit and
 * selection flags live only in memory but still travel through a Parcel, so a list item keeps its
 * state when it is handed to another screen. The Parcel constructor and writeToParcel must read
 * and write the same fields in the same order.
 */
package com.lorreria.jzyjtcq.bean.dao;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * Describe: 文件夹. fileNum is the number of scripts whose folderPath is this folder's name; times
 * are in seconds.
 */
@Entity
public class FolderData implements Parcelable {
    /**
     * Null until the row is inserted; the DAO then writes the assigned row id back here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String folderName;
    private long fileNum;
    private long createTime;
    private long updateTime;
    /** 编辑状态 */
    @Transient
    private boolean editBl;
    /** 选中状态 */
    @Transient
    private boolean selected;

    /**
     * Full constructor that the DAO's readEntity uses to build an entity from a cursor row; the
     * transient flags start false.
     */
    public FolderData(Long id, String folderName, long fileNum, long createTime, long updateTime) {
        this.id = id;
        this.folderName = folderName;
        this.fileNum = fileNum;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public FolderData() {
    }

    protected FolderData(Parcel in) {
        // A leading flag byte stands for a null id, since a Parcel long cannot hold null: 0 means
        // null and 1 means a long follows. Reordering any read here without the matching write
        // shifts every later field.
        id = in.readByte() == 0 ? null : in.readLong();
        folderName = in.readString();
        fileNum = in.readLong();
        createTime = in.readLong();
        updateTime = in.readLong();
        editBl = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: id 5 writes byte 1 and then long 5, while a new, unsaved folder writes only
        // byte 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(folderName);
        dest.writeLong(fileNum);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeByte((byte) (editBl ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FolderData> CREATOR = new Creator<FolderData>() {
        @Override
        public FolderData createFromParcel(Parcel in) {
            return new FolderData(in);
        }

        @Override
        public FolderData[] newArray(int size) {
            return new FolderData[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public long getFileNum() {
        return fileNum;
    }

    public void setFileNum(long fileNum) {
        this.fileNum = fileNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean getEditBl() {
        return editBl;
    }

    public void setEditBl(boolean editBl) {
        this.editBl = editBl;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
