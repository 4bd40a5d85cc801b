// Stand-in for the Paper 1.21.1 API.
package org.bukkit.entity;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;

/**
 * Declares only two of Paper's LivingEntity methods; the real interface inherits getAttribute from
 * Attributable.
 */
public interface LivingEntity extends Entity {
    AttributeInstance getAttribute(Attribute attribute);

    Entity getTargetEntity(int maxDistance, boolean ignoreBlocks);
}
