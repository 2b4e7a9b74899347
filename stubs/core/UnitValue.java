// Stand-in for Kotlin's Unit.
package core;

public enum UnitValue {
    INSTANCE
}
