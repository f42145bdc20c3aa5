package gq.arcstudio.bnmsr.kind;

/**
 * findItem picks a column of a variant row by ordinal, so reordering changes the item chosen.
 */
public enum ContainerKind {
    STORAGE("Storage"),
    BOX("Box");

    private final String label;

    ContainerKind(String label) {
        this.label = label;
    }

    /** The label of this kind's entry in the radial menu. */
    public String getLabel() {
        return label;
    }
}
