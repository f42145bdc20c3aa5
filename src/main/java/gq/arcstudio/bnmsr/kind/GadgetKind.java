package gq.arcstudio.bnmsr.kind;

public enum GadgetKind {
    BOX("Box");

    public static boolean flag;

    private final String label;

    GadgetKind(String label) {
        this.label = label;
    }

    /** The label of this kind's entry in the radial menu. */
    public String getLabel() {
        return label;
    }
}
