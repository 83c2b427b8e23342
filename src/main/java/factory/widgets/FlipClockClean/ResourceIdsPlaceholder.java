/*
 * An empty final class with no members, state or behavior.
 */
package factory.widgets.FlipClockClean;

public final class ResourceIdsPlaceholder {
}
