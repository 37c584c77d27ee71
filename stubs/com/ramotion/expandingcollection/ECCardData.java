/**
 * Replacement for the expanding-collection library's card data (stubs/): what a card shows.
 */
package com.ramotion.expandingcollection;

public interface ECCardData {
}
