/*
 * Persistent script record holding a title, its text, the name of its folder and its creation and
 * update times, mapped by greenDAO to its own table and passed between screens as a Parcelable.
 * The edit and selection flags are in memory only, yet they are written to the Parcel so they
 * survive the hand-off. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them.
 */
package com.lorreria.jzyjtcq.bean.dao;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * Describe: 台词文件. folderPath holds the name of the folder the script is in (null: no folder);
 * times are in seconds.
 */
@Entity
public class ScriptWordData implements Parcelable {
    /**
     * Null for a script not yet saved; insertion through the DAO fills it with the new row id.
     */
    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String content;
    /**
     * The link to a folder is this name string, not the folder's id, so a folder rename has to be
     * written into each of its scripts to keep them grouped.
     */
    private String folderPath;
    private long createTime;
    private long updateTime;
    /** 编辑状态 */
    @Transient
    private boolean editBl;
    /** 选中状态 */
    @Transient
    private boolean selected;

    /**
     * Full constructor that the DAO uses when reading a row; the transient flags default to false.
     */
    public ScriptWordData(Long id, String title, String content, String folderPath, long createTime,
            long updateTime) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.folderPath = folderPath;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public ScriptWordData() {
    }

    protected ScriptWordData(Parcel in) {
        // A flag byte and then an optional long encode the nullable id: 0 means null and 1 means a
        // long follows.
        id = in.readByte() == 0 ? null : in.readLong();
        title = in.readString();
        content = in.readString();
        folderPath = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
        editBl = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: a saved script with id 12 writes byte 1 and long 12. An unsaved one writes byte
        // 0 and no long, and the reader then moves straight on to the title.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(folderPath);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeByte((byte) (editBl ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScriptWordData> CREATOR = new Creator<ScriptWordData>() {
        @Override
        public ScriptWordData createFromParcel(Parcel in) {
            return new ScriptWordData(in);
        }

        @Override
        public ScriptWordData[] newArray(int size) {
            return new ScriptWordData[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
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
