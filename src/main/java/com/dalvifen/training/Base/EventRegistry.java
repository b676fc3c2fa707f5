package com.dalvifen.training.Base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's live activities, in the order they were created.
 */
public class EventRegistry {
    private static final EventRegistry instance = new EventRegistry();
    private final List<Activity> activities = new ArrayList<>();

    public static EventRegistry getInstance() {
        return instance;
    }

    public void register(Activity activity) {
        activities.add(activity);
    }

    /**
     * Called from onDestroy: drops every activity that has been destroyed.
     */
    public void unregister() {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isDestroyed()) {
                iterator.remove();
            }
        }
    }

    /**
     * The activity created last that is still alive, or null.
     */
    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isDestroyed()) {
                return activities.get(i);
            }
        }
        return null;
    }
}
