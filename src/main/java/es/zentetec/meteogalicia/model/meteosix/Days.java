package es.zentetec.meteogalicia.model.meteosix;

import java.util.List;

/**
 * One forecast day: its time period and the hourly values of each variable.
 */
public class Days {
    TimePeriod timePeriod;
    List<Variables> variables;

    public TimePeriod getTimePeriod() {
        return timePeriod;
    }

    public List<Variables> getVariables() {
        return variables;
    }

    public static class TimePeriod {
        Begin begin;
        End end;

        public Begin getBegin() {
            return begin;
        }
    }
}
