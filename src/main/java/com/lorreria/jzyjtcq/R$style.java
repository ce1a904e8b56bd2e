package com.lorreria.jzyjtcq;

/**
 * An empty class. A reference to any style field here cannot compile.
 */
public final class R$style {
}
