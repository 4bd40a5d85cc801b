// Stand-in for the Paper 1.21.1 API.
package org.bukkit.entity;

public interface Player extends LivingEntity {
}
