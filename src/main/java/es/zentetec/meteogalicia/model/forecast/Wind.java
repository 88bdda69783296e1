/*
 * Wind forecast variable; beside the inherited fields and WindValues list it keeps a separate
 * units string for direction, set once in the constructor and exposed read-only.
 */
package es.zentetec.meteogalicia.model.forecast;

import java.util.List;

public class Wind extends ForecastVariable<WindValues> {
    private static final long serialVersionUID = 6111152336380414967L;

    private String directionUnits;

    public Wind(String id,
                String name,
                String units,
                String description,
                String iconURL,
                String directionUnits,
                List<WindValues> windValues) {

        super(id, name, units, description, iconURL, windValues);

        this.directionUnits = directionUnits;
    }

    public String getDirectionUnits() {
        return directionUnits;
    }
}
