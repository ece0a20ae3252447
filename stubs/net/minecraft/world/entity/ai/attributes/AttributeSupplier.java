// Stand-in for the game's AttributeSupplier: the attribute values of an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeSupplier {

    private final Map<Attributes.Attribute, Double> values;

    private AttributeSupplier(Map<Attributes.Attribute, Double> values) { this.values = values; }

    public double getValue(Attributes.Attribute attribute) {
        Double value = values.get(attribute);
        if (value == null) throw new IllegalArgumentException("Can't find attribute " + attribute.id());
        return value;
    }

    public static class Builder {
        private final Map<Attributes.Attribute, Double> values = new HashMap<>();

        public Builder m_22268_(Attributes.Attribute attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        /**
         * The builder stays usable after this; the game's builder refuses changes once it has
         * built.
         */
        public AttributeSupplier m_22265_() { return new AttributeSupplier(Map.copyOf(values)); }
    }
}
