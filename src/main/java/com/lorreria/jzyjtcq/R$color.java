package com.lorreria.jzyjtcq;

/**
 * No members are declared, so a field reference to it won't compile.
 */
public final class R$color {
}
