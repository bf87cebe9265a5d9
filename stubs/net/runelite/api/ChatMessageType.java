// Stand-in for the host: the kinds of chat message.
package net.runelite.api;

/**
 * Only two kinds here; RuneLite's enum has many more, such as PRIVATECHAT.
 */
public enum ChatMessageType {
    GAMEMESSAGE,
    PUBLICCHAT
}
