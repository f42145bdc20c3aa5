package gq.arcstudio.bnmsr.kind;

/**
 * The entries of the transformation radial: PROCEED, then one for each jewel slot
 * whose worn item the host transforms with.
 */
public enum ActionKind {
    /**
     * PROCEED has no slot, so getCurioItem gives null for it.
     */
    PROCEED("Proceed", null, 16777215, "proceed"),
    /**
     * Colours are 0xRRGGBB written in decimal, so 16711680 is 0xFF0000 and 16777215 is 0xFFFFFF.
     */
    LADYBUG("Ladybug", "ladybug_miraculous", 16711680, "ladybug"),
    CAT("Cat", "cat_miraculous", 65280, "cat"),
    BUTTERFLY("Butterfly", "butterfly_miraculous_slot", 10233776, "butterfly"),
    FOX("Fox", "fox_miraculous_slot", 16744448, "fox"),
    TURTLE("Turtle", "turtle_miraculous_slot", 3066993, "turtle"),
    BEE("Bee", "bee_miraculous_slot", 16766720, "bee"),
    NECKLACE("Necklace", "necklace", 12632256, "necklace"),
    BELT("Belt", "belt", 9127187, "belt"),
    PEACOCK("Peacock", "peacock_miraculous_slot", 3447003, "peacock");

    private final String label;
    private final String curioItem;
    private final int color;
    private final String capabilityValue;

    ActionKind(String label, String curioItem, int color, String capabilityValue) {
        this.label = label;
        this.curioItem = curioItem;
        this.color = color;
        this.capabilityValue = capabilityValue;
    }

    public String getLabel() {
        return label;
    }

    /** The Curios slot id where the jewel for this entry is worn. */
    public String getCurioItem() {
        return curioItem;
    }

    public int getColor() {
        return color;
    }

    /** The value that the client and the server store in the host's capability. */
    public String getCapabilityValue() {
        return capabilityValue;
    }
}
