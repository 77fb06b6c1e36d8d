package com.app.eyepatient.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each RecyclerView row's open/closed swipe state by row id, so a recycled
 * SwipeRevealLayout shows the state of the row it is bound to.
 */
public class ViewBinderHelper {
    private final Map<String, Boolean> openStates = new HashMap<>();
    private final Map<SwipeRevealLayout, String> layoutIds = new HashMap<>();

    public void bind(SwipeRevealLayout swipeLayout, String id) {
        // The layout still shows the row it was last bound to: keep that row's state first.
        String previousId = layoutIds.get(swipeLayout);
        if (previousId != null) {
            openStates.put(previousId, swipeLayout.isOpened());
        }
        layoutIds.put(swipeLayout, id);

        Boolean opened = openStates.get(id);
        if (opened != null && opened) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
    }
}
