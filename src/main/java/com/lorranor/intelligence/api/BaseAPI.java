/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.lorranor.intelligence.api;

public interface BaseAPI {
}
