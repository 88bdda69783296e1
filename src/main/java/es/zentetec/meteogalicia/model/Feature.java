package es.zentetec.meteogalicia.model;

/**
 * One WFS feature; its properties give the concello code as lnProv (province) followed by cdConc
 * (zero-padded concello number), for example 15 and "030".
 */
public class Feature {

    private Properties properties;

    public Properties getProperties() {
        return properties;
    }

    public static class Properties {

        private Integer lnProv;
        private String cdConc;

        public Integer getLnProv() {
            return lnProv;
        }

        public String getCdConc() {
            return cdConc;
        }
    }
}
