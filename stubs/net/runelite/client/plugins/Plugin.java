// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

/**
 * A plug-in: the client injects it, starts it, posts it events and shuts it down.
 * It is also the module of its own injector.
 */
public abstract class Plugin implements Module {
    @Override
    public void configure(Binder binder) {
    }

    public void startUp() throws Exception {
    }

    public void shutDown() throws Exception {
    }
}
