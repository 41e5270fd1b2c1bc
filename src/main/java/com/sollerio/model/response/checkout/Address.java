package com.sollerio.model.response.checkout;

import java.io.Serializable;

/**
 * Field type of BusinessDetails; nothing reads its content.
 */
public class Address implements Serializable {
}
