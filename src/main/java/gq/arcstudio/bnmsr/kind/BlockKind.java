package gq.arcstudio.bnmsr.kind;

/**
 * The packet sends a mode as its ordinal, so client and server need this same order.
 */
public enum BlockKind {
    CLASSIC("Classic"),
    EXTENDED("Extended"),
    POLE("Pole"),
    UMBRELLA("Umbrella"),
    PHONE("Phone"),
    BOX("Box");

    private final String label;

    BlockKind(String label) {
        this.label = label;
    }

    /** The label of this kind's entry in the radial menu. */
    public String getLabel() {
        return label;
    }
}
