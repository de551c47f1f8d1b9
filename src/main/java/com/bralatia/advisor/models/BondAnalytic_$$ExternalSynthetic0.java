/*
 * Declares an empty class whose only member is a no-argument constructor that does nothing.
 */
package com.bralatia.advisor.models;

public class BondAnalytic_$$ExternalSynthetic0
{

    public BondAnalytic_$$ExternalSynthetic0()
    {
    }

}
