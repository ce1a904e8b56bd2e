/*
 * Holds one home-list entry, either a folder or a script, with its counts and times, and orders
 * entries by type alone.
 */
package com.lorreria.jzyjtcq.bean;

/**
 * Describe: 首页列表项, a folder (typeInt 2) or a script outside any folder (typeInt 1). Folders
 * sort before scripts; entries of one type compare equal.
 */
public class FolderScriptData implements Comparable<FolderScriptData> {
    /**
     * The id is a nullable Long, while the other numbers are primitives that default to 0.
     */
    private Long id;
    private String title;
    private String content;
    private long fileNum;
    private long createTime;
    private long updateTime;
    private int typeInt;

    @Override
    public int compareTo(FolderScriptData o) {
        // The arguments are reversed to sort by descending typeInt: a folder (2) against a script
        // (1) gives compare(1, 2) = -1, so the folder comes first.
        return Integer.compare(o.typeInt, typeInt);
    }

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

    public long getFileNum() {
        return fileNum;
    }

    public void setFileNum(long fileNum) {
        this.fileNum = fileNum;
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

    public int getTypeInt() {
        return typeInt;
    }

    public void setTypeInt(int typeInt) {
        this.typeInt = typeInt;
    }
}
