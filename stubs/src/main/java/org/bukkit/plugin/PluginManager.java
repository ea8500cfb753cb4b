// Stand-in for the Bukkit server API, written from the plug-in's calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    public record Handler(Listener listener, Method method, int order) {
    }

    public final Map<String, Plugin> plugins = new HashMap<>();
    public final List<Handler> handlers = new ArrayList<>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * This stub ignores the plugin argument and never reads ignoreCancelled, so callEvent still
     * runs such handlers after an event is cancelled, unlike Bukkit, which skips them.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1) {
                handlers.add(new Handler(listener, method, handler.priority().ordinal()));
            }
        }
    }

    /** Calls every handler that takes the event, LOWEST first and MONITOR last. */
    public void callEvent(Object event) {
        List<Handler> matching = new ArrayList<>();
        for (Handler handler : handlers) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                matching.add(handler);
            }
        }
        matching.sort(Comparator.comparingInt(Handler::order));
        for (Handler handler : matching) {
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.method);
                (e.getCause() != null ? e.getCause() : e).printStackTrace();
            }
        }
    }
}
