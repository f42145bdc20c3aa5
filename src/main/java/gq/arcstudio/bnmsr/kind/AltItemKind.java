package gq.arcstudio.bnmsr.kind;

public enum AltItemKind {
    BOX("Box");

    private final String label;

    AltItemKind(String label) {
        this.label = label;
    }

    /** The label of this kind's entry in the radial menu. */
    public String getLabel() {
        return label;
    }
}
