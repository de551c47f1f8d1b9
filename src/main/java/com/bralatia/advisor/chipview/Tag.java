/*
 * A Chip whose text is a fixed name, paired with an integer type.
 */
package com.bralatia.advisor.chipview;

/**
 * An implementation of Chip.
 */
public class Tag implements Chip {

    private String mName;
    /**
     * Stays 0 when the one-argument constructor is used.
     */
    private int mType = 0;

    public Tag(String name) {
        mName = name;
    }

    public Tag(String name, int type) {
        this(name);
        mType = type;

    }

    @Override
    public String getText() {
        return mName;
    }

    public int getType() {
        return mType;
    }
}
