package com.lorreria.jzyjtcq;

/**
 * No members are declared, so a layout reference to it won't compile.
 */
public final class R$layout {
}
