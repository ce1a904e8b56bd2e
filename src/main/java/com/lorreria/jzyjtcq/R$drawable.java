package com.lorreria.jzyjtcq;

/**
 * An empty class. A reference to any drawable field here cannot compile.
 */
public final class R$drawable {
}
