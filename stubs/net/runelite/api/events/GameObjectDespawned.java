// Stand-in for the host: an event the EventBus posts.
package net.runelite.api.events;

import net.runelite.api.GameObject;

import lombok.Value;

@Value
public class GameObjectDespawned {
    GameObject gameObject;
}
