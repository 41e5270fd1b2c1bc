/*
 * Serializable holder for a business address and a list of nexus addresses, filled by Gson through
 * @SerializedName keys and changeable through setters.
 */
package com.sollerio.model.response.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BusinessDetails implements Serializable {
    @SerializedName("address")
    @Expose
    private Address address;

    /**
     * Starts null, not empty, so callers must null-check before iterating when the JSON omits
     * nexusAddresses.
     */
    @SerializedName("nexusAddresses")
    @Expose
    private List<NexusAddress> nexusAddresses = null;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public List<NexusAddress> getNexusAddresses() {
        return nexusAddresses;
    }

    public void setNexusAddresses(List<NexusAddress> nexusAddresses) {
        this.nexusAddresses = nexusAddresses;
    }
}
