package com.ramotion.expandingcollection;

/**
 * Replacement for the expanding-collection library's card data (stubs/): what a card shows.
 */
public interface ECCardData {
}
