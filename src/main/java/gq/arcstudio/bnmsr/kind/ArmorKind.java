package gq.arcstudio.bnmsr.kind;

public enum ArmorKind {
    PHONE("Phone"),
    BOX("Box");

    private final String label;

    ArmorKind(String label) {
        this.label = label;
    }

    /** The label of this kind's entry in the radial menu. */
    public String getLabel() {
        return label;
    }
}
