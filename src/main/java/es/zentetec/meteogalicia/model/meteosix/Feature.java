package es.zentetec.meteogalicia.model.meteosix;

import java.util.ArrayList;

/**
 * The forecast point; its properties hold one entry per day.
 */
public class Feature {
    Properties properties;

    public Properties getProperties() {
        return properties;
    }

    public static class Properties {
        ArrayList<Days> days;

        public ArrayList<Days> getDays() {
            return days;
        }
    }
}
