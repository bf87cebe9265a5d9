// Stand-in for the host: skills.
package net.runelite.api;

public enum Skill {
    /**
     * Only MINING; RuneLite's Skill lists every skill.
     */
    MINING
}
