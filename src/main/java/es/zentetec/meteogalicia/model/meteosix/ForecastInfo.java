package es.zentetec.meteogalicia.model.meteosix;

import java.util.List;

/**
 * Gson root of a MeteoSIX point forecast (GeoJSON); only the first feature is read.
 */
public class ForecastInfo {
    List<Feature> features;

    public List<Feature> getFeatures() {
        return features;
    }
}
