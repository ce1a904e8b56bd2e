package com.lorreria.jzyjtcq;

/**
 * Declares no members, so any field reference to it fails to compile.
 */
public final class R$anim {
}
