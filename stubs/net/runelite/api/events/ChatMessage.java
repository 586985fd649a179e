// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.api.events;

import net.runelite.api.ChatMessageType;

public class ChatMessage
{
	/**
	 * Never assigned, so both getters give null, unlike RuneLite's event.
	 */
	private ChatMessageType type;
	private String message;

	public ChatMessageType getType()
	{
		return type;
	}

	public String getMessage()
	{
		return message;
	}
}
