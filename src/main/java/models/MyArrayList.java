/*
 * An ArrayList subclass with no members of its own, whose elements are untyped Objects.
 */
package models;

import java.util.ArrayList;

public class MyArrayList extends ArrayList {
}
