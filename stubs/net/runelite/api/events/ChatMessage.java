// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.runelite.api.events;

import net.runelite.api.ChatMessageType;

public class ChatMessage {
    private final ChatMessageType type;
    private final String message;

    /**
     * Holds only type and text, whereas RuneLite's ChatMessage also carries the sender's name.
     */
    public ChatMessage(ChatMessageType type, String message) {
        this.type = type;
        this.message = message;
    }

    public ChatMessageType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
