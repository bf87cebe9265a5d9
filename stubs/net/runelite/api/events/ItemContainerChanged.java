// Stand-in for the host: an event the EventBus posts.
package net.runelite.api.events;

import lombok.Value;

@Value
public class ItemContainerChanged {
    /**
     * Only the id; RuneLite's event also carries the ItemContainer.
     */
    int containerId;
}
