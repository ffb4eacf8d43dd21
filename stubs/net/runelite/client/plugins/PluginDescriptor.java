// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.runelite.client.plugins;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * No defaults here, so every element must be given, whereas RuneLite's descriptor defaults all but
 * name.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface PluginDescriptor {
    String name();

    String description();

    boolean enabledByDefault();

    String[] tags();
}
