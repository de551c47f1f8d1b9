/*
 * Defines the one thing a chip must supply: its text.
 */
package com.bralatia.advisor.chipview;

public interface Chip {
    String getText();
}
