// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.runelite.client.events;

/**
 * Empty here, whereas RuneLite's ConfigChanged carries the group, the key and the old and new
 * value.
 */
public class ConfigChanged {
}
