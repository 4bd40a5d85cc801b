// Stand-in for the Paper 1.21.1 API.
package org.bukkit.attribute;

import java.util.Collection;

/**
 * Paper's interface also has getValue and getDefaultValue, absent here.
 */
public interface AttributeInstance {
    double getBaseValue();

    void setBaseValue(double value);

    Collection<AttributeModifier> getModifiers();

    void addModifier(AttributeModifier modifier);

    void removeModifier(AttributeModifier modifier);
}
