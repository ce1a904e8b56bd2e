package com.lorreria.jzyjtcq;

/**
 * No members are declared, so a string reference to it won't compile.
 */
public final class R$string {
}
