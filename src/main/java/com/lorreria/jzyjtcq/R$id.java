package com.lorreria.jzyjtcq;

/**
 * Has no fields, so referencing an id member here fails at compile.
 */
public final class R$id {
}
