// Stand-in for the object server's client API: the access masks of an object read.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

/**
 * Access masks.
 */
public class ENOVTypeMask
{
    public static final int READ_MASK = 1;
}
