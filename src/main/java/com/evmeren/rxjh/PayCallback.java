/*
 * An empty class with no fields, methods or behaviour of its own.
 */
package com.evmeren.rxjh;

public class PayCallback {
}
