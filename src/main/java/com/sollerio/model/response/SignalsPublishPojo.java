/*
 * Immutable holder for a string read from the JSON key publishable, returned by getSignal and
 * compared, hashed and printed by that field alone.
 */
package com.sollerio.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class SignalsPublishPojo {

    private final String publishableMsg;

    public SignalsPublishPojo(@JsonProperty("publishable") String publishableMsg) {
        this.publishableMsg = publishableMsg;
    }

    /**
     * Unlike SignalsPojo, this returns the stored value unchanged, so null comes back when the key
     * was absent.
     */
    public String getSignal() {
        return publishableMsg;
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
        final SignalsPublishPojo c = (SignalsPublishPojo) o;
        // Identical classes and equal strings, with null matching null, make two instances equal.
        return Objects.equal(this.publishableMsg, c.publishableMsg);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.publishableMsg);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(SignalsPublishPojo.class)
                .add("publishable", this.publishableMsg)
                .toString();
    }
}
