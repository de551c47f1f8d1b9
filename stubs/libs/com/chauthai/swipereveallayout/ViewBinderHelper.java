// Stand-in for swipe-reveal-layout: remembers which rows (by id) are open across view recycling, optionally one at a time.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> openIds = new HashSet<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean b) { openOnlyOne = b; }

    public void bind(final SwipeRevealLayout layout, final String id) {
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.setOnChange(open -> {
            if (!open) { openIds.remove(id); return; }
            if (openOnlyOne) {
                for (Map.Entry<String, SwipeRevealLayout> e : layouts.entrySet()) if (!e.getKey().equals(id)) e.getValue().close(true);
                openIds.clear();
            }
            openIds.add(id);
        });
        if (openIds.contains(id)) layout.open(false); else layout.close(false);
    }
}
