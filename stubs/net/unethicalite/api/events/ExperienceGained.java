// Stand-in for the host: posted when a skill gains experience.
package net.unethicalite.api.events;

import lombok.Value;

import net.runelite.api.Skill;

@Value
public class ExperienceGained {
    Skill skill;
}
