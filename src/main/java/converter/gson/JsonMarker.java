/*
 * Empty marker interface whose only content is the TypeMarker annotation.
 */
package converter.gson;

import annotation.TypeMarker;

@TypeMarker
public interface JsonMarker { }
