/*
 * Mutable holder of a single timeInstant string with a plain getter and setter.
 */
package es.zentetec.meteogalicia.model.meteosix;

public class End {
    String timeInstant;

    public String getTimeInstant() {
        return timeInstant;
    }

    public void setTimeInstant(String timeInstant) {
        this.timeInstant = timeInstant;
    }
}
