// Stand-in for CrystalRangeSeekbar: told the selected minimum and maximum whenever they change.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
