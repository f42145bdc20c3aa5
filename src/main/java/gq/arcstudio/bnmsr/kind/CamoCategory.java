package gq.arcstudio.bnmsr.kind;

public enum CamoCategory {
    BOX("Box");

    private final String label;

    CamoCategory(String label) {
        this.label = label;
    }

    /** The label of this kind's entry in the radial menu. */
    public String getLabel() {
        return label;
    }
}
