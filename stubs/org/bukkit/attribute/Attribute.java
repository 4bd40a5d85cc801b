// Stand-in for the Paper 1.21.1 API.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_SCALE
}
