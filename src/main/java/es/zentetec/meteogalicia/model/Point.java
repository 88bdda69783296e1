package es.zentetec.meteogalicia.model;

/**
 * A latitude and longitude pair.
 */
public class Point {

    private double lat;
    private double lon;

    public Point(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
