package es.zentetec.meteogalicia.model.meteosix;

import java.util.List;

/**
 * One variable of a day (sky_state, temperature, wind...) with its hourly values; values is null
 * where the variable does not apply.
 */
public class Variables {
    String name;
    List<VariableValues> values;

    public String getName() {
        return name;
    }

    public List<VariableValues> getValues() {
        return values;
    }
}
