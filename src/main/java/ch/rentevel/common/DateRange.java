/*
 * Pairs a begin and an end date that are not checked for null or order; subclasses may set the
 * fields after the protected no-arg constructor.
 */
package ch.rentevel.common;

import java.util.Date;

/**
 * A time span from begin to end.
 */
public class DateRange {

    protected Date begin;
    protected Date end;

    protected DateRange() {
    }

    public DateRange(Date begin, Date end) {
        this.begin = begin;
        this.end = end;
    }

    public Date getBegin() {
        return begin;
    }

    public Date getEnd() {
        return end;
    }
}
