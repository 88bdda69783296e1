/*
 * Snow-level forecast variable that hands its descriptive fields and SnowLevelValues list straight
 * to ForecastVariable and adds no state.
 */
package es.zentetec.meteogalicia.model.forecast;

import java.util.List;

public class SnowLevel extends ForecastVariable<SnowLevelValues> {
    private static final long serialVersionUID = -2010510341883284169L;

    public SnowLevel(String id, String name, String units, String description, String iconURL, List<SnowLevelValues> values) {
        super(id, name, units, description, iconURL, values);
    }
}
