package es.zentetec.meteogalicia.task;

/**
 * Error object returned by the MeteoSIX API in place of a forecast: its code and message.
 */
public class APIErrorException extends Exception {

    private final String code;

    public APIErrorException(String code, String message) {
        super(message);
        this.code = code;
    }
}
