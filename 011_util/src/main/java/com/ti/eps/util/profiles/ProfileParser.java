/*
 * Converts a property string to a list and back, each with a Reverse variant.
 */
package com.ti.eps.util.profiles;

import java.util.List;

public interface ProfileParser {
  List toList(String propertyString);
  List toListReverse(String propertyString);
  String toString(List propertyList);
  String toStringReverse(List propertyList);
}
