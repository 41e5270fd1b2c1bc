package com.sollerio.model.response.reservation;

/**
 * Reply of POST reservations. Callers only test whether it arrived; no member is read.
 */
public class Reservations {
}
