package com.lorreria.jzyjtcq;

/**
 * Has no fields, so referencing an attr member here fails at compile.
 */
public final class R$attr {
}
