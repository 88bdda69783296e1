package es.zentetec.meteogalicia.model;

import java.util.List;

/**
 * Gson root of the WFS GetFeature answer (outputFormat=json) for the concello containing a point.
 */
public class FeatureCollection {

    private List<Feature> features;

    public List<Feature> getFeatures() {
        return features;
    }
}
