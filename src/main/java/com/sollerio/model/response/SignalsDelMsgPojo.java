/*
 * Immutable holder for one string, read through the Jackson-annotated constructor from the JSON
 * key chat_message_deleted and returned by getSignal. Equality, hashing and the printed form all
 * depend on that field alone.
 */
package com.sollerio.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class SignalsDelMsgPojo {

    private final String delMsg;

    public SignalsDelMsgPojo(@JsonProperty("chat_message_deleted") String delMsg) {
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
        final SignalsDelMsgPojo c = (SignalsDelMsgPojo) o;
        // Two instances match when their classes are identical and their strings are equal, with
        // null matching null.
        return Objects.equal(this.delMsg, c.delMsg);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.delMsg);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(SignalsDelMsgPojo.class)
                .add("chat_message_deleted", this.delMsg)
                .toString();
    }
}
