package com.lorreria.jzyjtcq;

/**
 * An empty class. A reference to any mipmap field here cannot compile.
 */
public final class R$mipmap {
}
