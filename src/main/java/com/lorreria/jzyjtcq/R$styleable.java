package com.lorreria.jzyjtcq;

public final class R$styleable {
    /**
     * Arrays of attribute ids. Reordering elements changes which id each position yields.
     */
    public static final int[] singleAttrIds = {2130968621};
    public static final int[] multiAttrIds = {2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339};
    public static final int[] pairAttrIds = {2130969719, 2130969720};
}
