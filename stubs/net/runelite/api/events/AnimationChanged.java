// Stand-in for the host: an event the EventBus posts.
package net.runelite.api.events;

import net.runelite.api.Actor;

import lombok.Value;

@Value
public class AnimationChanged {
    Actor actor;
}
