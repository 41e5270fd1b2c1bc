/*
 * Immutable holder for one string, read through the Jackson-annotated constructor from the JSON
 * key STATUS_DELETED and returned by getSignal. Value equality, hashing and toString all rest on
 * that single field.
 */
package com.sollerio.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class SignalsDelArtistMsgPojo {

    private final String delMsg;

    public SignalsDelArtistMsgPojo(@JsonProperty("STATUS_DELETED") String delMsg) {
        this.delMsg = delMsg;
    }

    public String getSignal() {
        return delMsg;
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
        final SignalsDelArtistMsgPojo c = (SignalsDelArtistMsgPojo) o;
        // Objects.equal returns true when both values are null, so two instances built from JSON
        // that lacks the key compare equal.
        return Objects.equal(this.delMsg, c.delMsg);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.delMsg);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(SignalsDelArtistMsgPojo.class)
                .add("STATUS_DELETED", this.delMsg)
                .toString();
    }
}
