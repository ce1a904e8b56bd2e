package com.lorreria.jzyjtcq;

/**
 * An empty class. A reference to any array field here cannot compile.
 */
public final class R$array {
}
