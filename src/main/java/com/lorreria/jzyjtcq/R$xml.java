package com.lorreria.jzyjtcq;

/**
 * Has no fields, so referencing an xml member here fails at compile.
 */
public final class R$xml {
}
