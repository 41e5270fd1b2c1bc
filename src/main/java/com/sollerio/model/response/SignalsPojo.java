/*
 * Immutable holder for a string read from the JSON key ls, with equality, hashing and toString
 * computed over that one field.
 */
package com.sollerio.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class SignalsPojo {

    private final String signal;

    public SignalsPojo(@JsonProperty("ls") String signal) {
        this.signal = signal;
    }

    /**
     * Returns an empty string in place of null, so callers can test the value without a null
     * check, while equals and hashCode still see the raw null.
     */
    public String getSignal() {
        return signal == null ? "" : signal;
    }


    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (this.getClass() != o.getClass()) {
            return false;
        }
        final SignalsPojo c = (SignalsPojo) o;
        return Objects.equal(this.signal, c.signal);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.signal);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(SignalsPojo.class)
                .add("Is", this.signal)
                .toString();
    }
}
