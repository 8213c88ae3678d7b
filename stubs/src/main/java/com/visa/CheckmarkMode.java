/*
 * Stand-in for the Visa Sensory Branding SDK (com.visa): how the checkmark is shown.
 */
package com.visa;

public enum CheckmarkMode {
    CHECKMARK
}
