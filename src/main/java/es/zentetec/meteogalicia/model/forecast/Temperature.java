/*
 * Temperature forecast variable that keeps the inherited descriptive fields and per-instant
 * TemperatureValues list, and adds a minimum and maximum set once in the constructor.
 */
package es.zentetec.meteogalicia.model.forecast;

import java.util.List;

public class Temperature extends ForecastVariable<TemperatureValues> {
    private static final long serialVersionUID = -7636749233777414073L;

    /**
     * Boxed and without setters, so each stays null if null was passed in and cannot change after
     * construction.
     */
    private Integer minTemperature;
    private Integer maxTemperature;

    public Temperature(String id,
                       String name,
                       String units,
                       String description,
                       String iconURL,
                       List<TemperatureValues> temperatureValues,
                       Integer minTemperature,
                       Integer maxTemperature) {

        super(id, name, units, description, iconURL, temperatureValues);

        this.minTemperature = minTemperature;
        this.maxTemperature = maxTemperature;
    }

    public Integer getMinTemperature() {
        return minTemperature;
    }

    public Integer getMaxTemperature() {
        return maxTemperature;
    }

    @Override
    public String toString() {
        // Prints only the minimum and maximum, leaving out the inherited id, name and values.
        return "Temperature{minTemperature=" + minTemperature + ", maxTemperature=" + maxTemperature + '}';
    }
}
