/*
 * Wraps one ScriptWordData so it can travel as an event object; the field stays null until
 * setWordData is called.
 */
package com.lorreria.jzyjtcq.bean.event;

import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;

/**
 * Describe: 单个文件
 */
public class ScriptWordEvent {
    /**
     * 文件实体
     */
    private ScriptWordData wordData;

    public ScriptWordData getWordData() {
        return wordData;
    }

    public void setWordData(ScriptWordData wordData) {
        this.wordData = wordData;
    }

}
