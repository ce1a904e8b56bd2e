package com.lorreria.jzyjtcq.bean.event;

/**
 * Describe: 文件夹更新状态
 */
public class FolderEvent {
}
