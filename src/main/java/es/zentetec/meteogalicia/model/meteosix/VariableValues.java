/*
 * Mutable holder for one time-stamped value, with slots for an icon URL, a numeric module and
 * direction, and a plain string value; callers choose which slots to fill, and any left unset
 * stays null.
 */
package es.zentetec.meteogalicia.model.meteosix;

public class VariableValues {
    String timeInstant;
    String iconURL;
    Double moduleValue;
    Double directionValue;
    String value;

    public Double getModuleValue() {
        return moduleValue;
    }

    public void setModuleValue(Double moduleValue) {
        this.moduleValue = moduleValue;
    }

    public String getTimeInstant() {
        return timeInstant;
    }

    public void setTimeInstant(String timeInstant) {
        this.timeInstant = timeInstant;
    }

    public String getIconURL() {
        return iconURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public Double getDirectionValue() {
        return directionValue;
    }

    public void setDirectionValue(Double directionValue) {
        this.directionValue = directionValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns only the string value, so the result is null whenever value was never set, even if
     * moduleValue and directionValue are filled.
     */
    @Override
    public String toString() {
        return value;
    }
}
