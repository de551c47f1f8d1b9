// Stand-in for BubbleLayout: the side the bubble's arrow points from.
package com.daasuu.bl;

public enum ArrowDirection { LEFT, RIGHT, TOP, BOTTOM }
