// Stand-in for the Paper 1.21.1 server API: only what DalmeVo calls.
package org.bukkit.entity;

public interface Player extends LivingEntity {
}
