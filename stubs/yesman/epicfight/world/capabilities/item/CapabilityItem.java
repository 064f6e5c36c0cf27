// Stand-in for the Epic Fight mod: only what SlayCraftMod calls.
package yesman.epicfight.world.capabilities.item;

/** Epic Fight's data for a weapon item (here only its weapon category). */
public class CapabilityItem {
    private final String category;

    public CapabilityItem(String category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return "CapabilityItem[" + category + "]";
    }

    public static class Builder {
        private final String category;

        public Builder(String category) {
            this.category = category;
        }

        public CapabilityItem build() {
            return new CapabilityItem(category);
        }
    }
}
