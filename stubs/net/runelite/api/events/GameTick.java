// Stand-in for the host: an event the EventBus posts.
package net.runelite.api.events;

public class GameTick {
}
