package com.lorreria.jzyjtcq;

/**
 * Has no fields, so referencing a raw member here fails at compile.
 */
public final class R$raw {
}
