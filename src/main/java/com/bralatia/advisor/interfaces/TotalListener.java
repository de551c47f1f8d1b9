/*
 * Notified with a group's position and whether it is expanded.
 */
package com.bralatia.advisor.interfaces;

public interface TotalListener {

    void expandGroupEvent(int groupPosition, boolean isExpanded);
}
