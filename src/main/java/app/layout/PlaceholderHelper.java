/*
 * Package-private class with no members, state or behaviour.
 */
package app.layout;

class PlaceholderHelper {
}
