package com.sollerio.model.response.checkout;

/**
 * Element of BusinessDetails.nexusAddresses; nothing reads its content.
 */
public class NexusAddress extends Address {
}
