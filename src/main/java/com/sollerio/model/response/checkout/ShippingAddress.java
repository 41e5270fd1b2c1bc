package com.sollerio.model.response.checkout;

/**
 * Field type of CustomerDetails; nothing reads its content.
 */
public class ShippingAddress extends Address {
}
